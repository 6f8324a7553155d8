/*
 * Holds the tokenUri bound from the ali4a.* configuration properties. Its equals, hashCode and
 * toString all rest on that single field.
 */
package com.dallalix.ctsp.authz.oauth2.client;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "ali4a")
public class Ali4AProperties {
	  /**
	   * This default is used when ali4a.tokenUri is not set.
	   */
	  private String tokenUri = "http://203.0.113.10:7001";

	    public String getTokenUri() {
	        return tokenUri;
	    }

	    public void setTokenUri(String tokenUri) {
	        this.tokenUri = tokenUri;
	    }

	    
	    @Override
	    public boolean equals(Object o) {
	        if (o == this) return true;
	        if (!(o instanceof Ali4AProperties)) return false;
	        final Ali4AProperties other = (Ali4AProperties) o;
	        // Both sides must accept each other through canEqual, which keeps equals symmetric
	        // when a subclass overrides canEqual.
	        if (!other.canEqual(this)) return false;
	        final Object this$tokenUri = this.getTokenUri();
	        final Object other$tokenUri = other.getTokenUri();
	        // Two null URIs count as equal.
	        if (this$tokenUri == null ? other$tokenUri != null : !this$tokenUri.equals(other$tokenUri)) return false;
	        return true;
	    }

	    protected boolean canEqual(Object other) {
	        return other instanceof Ali4AProperties;
	    }

	    
	    @Override
	    public int hashCode() {
	        final int PRIME = 59;
	        int result = 1;
	        final Object $tokenUri = this.getTokenUri();
	        // A null URI hashes as 43, giving 1 * 59 + 43 = 102.
	        result = result * PRIME + ($tokenUri == null ? 43 : $tokenUri.hashCode());
	        return result;
	    }

	    
	    @Override
	    public String toString() {
	        return "Ali4AProperties(tokenUri=" + this.getTokenUri() + ")";
	    }
	
}
