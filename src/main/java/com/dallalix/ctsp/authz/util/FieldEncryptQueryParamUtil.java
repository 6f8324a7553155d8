/*
 * Turns request filter parameters into ORM query Terms, passing each value through
 * CommomUtil.getEncryptAESField with its field name before it is matched. Parameters under the f_
 * prefix become plain terms through buildTerm. Parameters under j_ become join terms through
 * buildJoinTerm, and are then merged into plain terms with the same type and column. Filter names
 * follow the pattern matchType_property, may OR several properties, and may carry a trailing "-"
 * part that is dropped.
 */
package com.dallalix.ctsp.authz.util;

import com.google.common.collect.Lists;
import com.dallalix.ctsp.authz.common.util.CommomUtil;
import com.dallalix.ctsp.lang.StringUtil;
import com.dallalix.ctsp.orm.param.Param;
import com.dallalix.ctsp.orm.param.Term;
import com.dallalix.ctsp.orm.param.TermEnum;
import com.dallalix.ctsp.web.controller.util.QueryParamUtil;
import com.dallalix.ctsp.web.controller.util.ServletUtil;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class FieldEncryptQueryParamUtil extends QueryParamUtil {
	/**
	 * description: 命名参数中OR分隔符.
	 */
	public static final String OR_SEPARATOR = "_or_";
	public static final String AND_SEPARATOR = "_and_";
	/**
	 * description: 命名参数中查询参数的前缀.
	 */
	public static final String DEFAULT_PREFIX = "f_";

	/**
	 * description: 命名参数中多表关联前缀.
	 */
	public static final String JOIN_PREFIX = "j_";

	/**
	 * description: 从HttpServletRequest参数中自动创建Term,并合并到已有的query.
	 * 
	 * @param param   原始查询条件
	 * @param request HttpServletRequest请求对象
	 */
	public static void paddingTerms(Param param, HttpServletRequest request) {
		List<Term> terms = buildFrom(request);

		param.addTerms(terms);
	}

	/**
	 * description: 从HttpServletRequest参数中创建Term列表.
	 *
	 * @param request request
	 * @return java.util.List<com.dallalix.ctsp.orm.param.Term>
	 */
	public static List<Term> buildFrom(HttpServletRequest request) {
		Map<String, Object> filterParamMap = ServletUtil.getParametersStartingWith(request, DEFAULT_PREFIX);
		List<Term> termList = buildFrom(filterParamMap, FieldEncryptQueryParamUtil::buildTerm);

		Map<String, Object> filterJoinParamMap = ServletUtil.getParametersStartingWith(request, JOIN_PREFIX);
		List<Term> joinTermList = buildFrom(filterJoinParamMap, FieldEncryptQueryParamUtil::buildJoinTerm);

		if (CollectionUtils.isEmpty(joinTermList)) {
			return termList;
		}

		// Groups plain terms by type and column, so an and-term on column name gets the key
		// "and_name".
		Map<String, List<Term>> termMap = termList.stream().collect(Collectors.groupingBy(term -> getTermString(term)));

		joinTermList.forEach(term -> {
			// A join term with no nested terms is appended as a standalone term. Otherwise its
			// nested terms are copied into every plain term with the same key, and are dropped
			// when no such term exists.
			if (CollectionUtils.isEmpty(term.getTerms())) {
				termList.add(term);
				return;
			}
			String termString = getTermString(term);
			List<Term> terms = termMap.get(termString);
			if (CollectionUtils.isEmpty(terms)) {
				return;
			}
			terms.forEach(t -> {
				t.getTerms().addAll(term.getTerms());
			});
		});

		return termList;
	}

	/**
	 * description: 从参数Map中创建Term列表.
	 * 
	 * @param filterParamMap 过滤条件列表
	 * @return java.util.List<com.dallalix.ctsp.orm.param.Term>
	 */
	public static List<Term> buildFrom(Map<String, Object> filterParamMap,
			BiFunction<String, String, Term> buildTerm) {
		List<Term> terms = Lists.newArrayList();
		for (Map.Entry<String, Object> entry : filterParamMap.entrySet()) {
			// Everything from the first "-" is dropped, so key "like_name-2" gives filter name
			// "like_name". The text after its first "_", here "name", is the field name used for
			// the value transform.
			String filterName = StringUtils.substringBefore(entry.getKey(), "-");
			Object value = entry.getValue();
			// Null values produce no term.
			if (value == null) {continue;}
			String encryptFilterName = StringUtils.substringAfter(filterName, "_");

			// 数组类型的参数,每个值分别加密并创建Term
			if (value.getClass().isArray()) {
				// Each array element yields its own Term, so one parameter can add several terms;
				// blank elements are not skipped here, unlike on the single-value path.
				for (int i = 0; i < Array.getLength(value); i++) {
					String encryptAESField = CommomUtil.getEncryptAESField(encryptFilterName, StringUtil.toString(Array.get(value, i)));
					Term term = buildTerm.apply(filterName, encryptAESField);
					terms.add(term);
				}
			} else {
				// 如果只有一个参数,判断是否有blank的情况
				String strValue = StringUtil.toString(value);

				if (StringUtils.isBlank(strValue)) {continue;}
				String encryptAESField = CommomUtil.getEncryptAESField(encryptFilterName, strValue);

				Term filter = buildTerm.apply(filterName, encryptAESField);
				terms.add(filter);
			}
		}
		return terms;
	}

	/**
	 * description: 创建Term
	 * 
	 * @param name  属性名
	 * @param value 值
	 * @return com.dallalix.ctsp.orm.param.Term
	 */
	private static Term buildTerm(String name, String value) {
		// 分析动词前缀
		String matchTypeCode = StringUtils.lowerCase(StringUtils.substringBefore(name, "_"));
		// The lowercased text before the first "_" must name a TermEnum constant, so "EQ_name"
		// gives "eq". Any lookup failure is rethrown as the project's IllegalArgumentException,
		// naming the filter.
		TermEnum matchType;
		try {
			matchType = Enum.valueOf(TermEnum.class, matchTypeCode);
		} catch (RuntimeException e) {
			throw new com.dallalix.ctsp.lang.exception.IllegalArgumentException("filter名称" + name + "没有按规则编写,无法得到属性比较类型.", e);
		}

		// 获取所有属性名称
		String propertyNameStr = StringUtils.substringAfter(name, "_");
		Validate.isTrue(StringUtils.isNotBlank(propertyNameStr), "filter名称" + name + "没有按规则编写,无法得到属性名称.");
		// Properties joined by "_or_" become one term that ORs the same match type and value
		// across them. For example, "like_name_or_code" leaves "name_or_code", which matches on
		// name or on code.
		String[] propertyNames = StringUtils.splitByWholeSeparator(propertyNameStr, FieldEncryptQueryParamUtil.OR_SEPARATOR);
		Term term = null;
		for (String propertyName : propertyNames) {
			if (term == null) {
				term = Term.build(propertyName, matchType, value);
			} else {
				term.or(propertyName, matchType, value);
			}
		}
		return term;
	}

	private static Term buildJoinTerm(String name, String value) {
		// 按分隔符拆分目标列与关联列
		String separator = name.indexOf(OR_SEPARATOR) < 0 ? AND_SEPARATOR : OR_SEPARATOR;
		String columnTarget = StringUtils.substringBefore(name, separator);
		Term termTarget = buildSingleTerm(Term.Type.and, columnTarget, value);
		String columnNexus = StringUtils.substringAfter(name, separator);
		Term.Type termType = separator == OR_SEPARATOR ? Term.Type.or : Term.Type.and;
		Term termNexus = buildSingleTerm(termType, columnNexus, value);
		// When one side is blank, that side is null and the other side is returned alone. A name
		// with neither separator leaves columnNexus empty, so the whole name becomes the target
		// term.
		if (termTarget == null) {return termNexus;}
		if (termNexus == null) {return termTarget;}
		return termTarget.addTerm(termNexus);
	}

	private static Term buildSingleTerm(Term.Type termType, String column, String value) {
		if (StringUtils.isBlank(column)) {return null;}
		Term term = buildTerm(column, value);
		term.setType(termType);
		return term;
	}

	private static String getTermString(Term term) {
		// Builds the type_column key that buildFrom uses to match join terms to plain terms; it is
		// null when the term has no type.
		if (term.getTermType() == null) {return null;}
		return term.getTermType().name() + "_" + term.getColumn();
	}
}
