/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.lanvavio.kingccc.common.view;

public class DateSelectorView {
}
