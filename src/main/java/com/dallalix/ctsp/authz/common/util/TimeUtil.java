/*
 * Computes lockout timing: the minutes elapsed since a lock timestamp, and the minutes of a ban
 * still remaining, with the remainder never below 1.
 */
package com.dallalix.ctsp.authz.common.util;

import java.math.BigDecimal;

public class TimeUtil {
    /**
     * 计算从锁定时间到现在经过的分钟数
     * @param lockedTime 锁定时间(毫秒)
     * @return 经过的分钟数
     */
    public static  int getMinByMses(Long lockedTime) {
	int min=0;
	if(lockedTime!=null) {
	    long time=System.currentTimeMillis();
	    long elapsed=time-lockedTime;
	    BigDecimal elapsedMillis = new BigDecimal(Long.toString(elapsed));
	    BigDecimal millisPerMinute = new BigDecimal(60000);
	    // Division keeps two decimals and intValue then truncates, so 150000 ms gives 2.50 and
	    // then 2 minutes; a null lockedTime gives 0.
	    BigDecimal minutes = elapsedMillis.divide(millisPerMinute, 2, BigDecimal.ROUND_HALF_DOWN);
	    min=minutes.intValue();
	}
	return min;
    }
    /**
     * 计算剩余的封禁分钟数,最少为1
     * @param clientTime 封禁时长(分钟)
     * @param lockedTime 锁定时间
     * @return 剩余分钟数
     */
    public static  int HowLongIsLeft(Long clientTime, Long lockedTime) {
	// Without a ban length the result is 30; otherwise it is ban minus elapsed, e.g. 30 - 2 = 28,
	// and any result below 1 becomes 1.
	int surplus=30;
	if(clientTime!=null) {
	    BigDecimal banMinutes = new BigDecimal(Long.toString(clientTime));
	    BigDecimal elapsedMinutes = new BigDecimal(getMinByMses(lockedTime));
	    BigDecimal subtract = banMinutes.subtract(elapsedMinutes);
	    surplus = subtract.intValue();	
	}
	if(surplus==0||surplus<1) {
	    surplus=1;
	}
	return surplus;
    }

}
