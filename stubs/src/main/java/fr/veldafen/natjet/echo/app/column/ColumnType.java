// Stand-in for the web component framework (renderer not rebuilt): ColumnType, the kind of the values of a
// column of a table or tree (which decides how the browser sorts and filters it).
package fr.veldafen.natjet.echo.app.column;

/**
 * The kind of the values of a column.
 */
public enum ColumnType {
    String, Numeric, Date, Boolean, Enum
}
