package com.dallalix.ctsp.web.entity;

/**
 * 包含名称和状态和crud信息
 *
 */
public interface StatefulNameBean<ST extends Comparable<ST>> extends StatefulBean<ST>, UpdaterNameRecordableBeanWithCode, CreatorNameRecordableBeanWithCode,CreateDeptNameRecordableBeanWithCode {

}
