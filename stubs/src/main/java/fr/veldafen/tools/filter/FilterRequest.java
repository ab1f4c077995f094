// Stand-in for the maker's tools library: a filter asked by the user on a column of a list.
package fr.veldafen.tools.filter;

import java.io.Serializable;

/**
 * A filter asked on a column: the text the values of the column must contain.
 */
public class FilterRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String value;

	/**
	 * @param value Text the values must contain; null or empty for no filter
	 */
	public FilterRequest(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * @return true when the request filters nothing
	 */
	public boolean isEmpty() {
		return value == null || value.isEmpty();
	}

	/**
	 * @param cellValue Value of a cell of the column
	 * @return true when the value passes the filter (case is ignored)
	 */
	public boolean accept(Object cellValue) {
		if (isEmpty())
			return true;
		return cellValue != null && cellValue.toString().toLowerCase().contains(value.toLowerCase());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof FilterRequest && (value == null ? ((FilterRequest) o).value == null : value.equals(((FilterRequest) o).value));
	}

	@Override
	public int hashCode() {
		return value == null ? 0 : value.hashCode();
	}

	@Override
	public String toString() {
		return "FilterRequest[" + value + "]";
	}
}
