/*
 * Orders strings ignoring case, so "apple" sorts before "Banana"; a null argument throws
 * NullPointerException.
 */
package com.talnenix.kxtxmember.view.contactlistview.languagecomparator;

import java.util.Comparator;

/**
 * 实现Comparator,忽略大小写比较字符串
 * 
 */
public class LanguageComparator_EN implements Comparator<String> {

	@Override
	public int compare(String ostr1, String ostr2) {
		return ostr1.compareToIgnoreCase(ostr2);
	}

}
