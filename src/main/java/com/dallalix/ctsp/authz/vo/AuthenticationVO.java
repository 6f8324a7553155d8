/*
 * Carries an authenticated user's profile, role signs, resource tree and charge types. On its
 * first call, getResourceSigns flattens the resource tree into a set of signs, each parent before
 * its children, and caches that set. Calling setResources afterwards does not rebuild it.
 */
package com.dallalix.ctsp.authz.vo;

import com.google.common.collect.Sets;
import com.dallalix.ctsp.authz.entity.ChargeTypeEnum;
import com.dallalix.ctsp.lang.mapper.CollComponentType;

import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class AuthenticationVO {

	 private AuthUserVO user;
	 private AuthPersonVO person;
	 @CollComponentType(String.class)
	 private Set<String> roleSigns;
	 /**
	  * Declared volatile so that a thread which reads a non-null reference also sees the set's
	  * full contents, written before the reference was stored.
	  */
	 private volatile Set<String> resourceSigns;
	 @CollComponentType(AuthResourceVO.class)
	 private List<AuthResourceVO> resources;
     private Set<ChargeTypeEnum> type;

	 public Set<String> getResourceSigns() {
	 	if(resourceSigns == null) {
	 		// Double-checked locking: the second null test stops two threads that both passed the
	 		// first test from building the set twice.
	 		synchronized(this) {
                if (resourceSigns == null) {
                    // The set is built in a local and stored only once complete; a null or empty
                    // resource list gives an empty set, which is cached like any other.
                    Set<String> resourceSigns = Sets.newHashSet();
                    fill(resourceSigns, resources);
                    this.resourceSigns = resourceSigns;
                }
            }
		}
		return resourceSigns;
	 }

	/**
	 * Recurses depth-first through getChildren; for example, A with children B and C, where C has
	 * child D, adds A, B, C, D, and duplicate signs collapse in the set.
	 */
	private void fill(Set<String> resourceSigns, List<AuthResourceVO> resources) {
	 	if(CollectionUtils.isEmpty(resources)) {
			return;
		}
		resources.stream().forEach(resource -> {
			resourceSigns.add(resource.getSign());
			fill(resourceSigns, resource.getChildren());
		});
	}

	public AuthUserVO getUser() {
		return user;
	}

	public void setUser(AuthUserVO user) {
		this.user = user;
	}

	public AuthPersonVO getPerson() {
		return person;
	}

	public void setPerson(AuthPersonVO person) {
		this.person = person;
	}

	public Set<String> getRoleSigns() {
		return roleSigns;
	}

	public void setRoleSigns(Set<String> roleSigns) {
		this.roleSigns = roleSigns;
	}

	public List<AuthResourceVO> getResources() {
		return resources;
	}

	public void setResources(List<AuthResourceVO> resources) {
		this.resources = resources;
	}

	public Set<ChargeTypeEnum> getType() {
        return type;
    }

    public void setType(Set<ChargeTypeEnum> type) {
        this.type = type;
    }
}
