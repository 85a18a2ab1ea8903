// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, served by JitPack only): ArrayTableData,
// with the forked library's grouped-header factory T.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.IDrawFormat;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A table built from arrays: data[column][row]. */
public class ArrayTableData<T> extends TableData<T> {
    private final List<Column<T>> arrayColumns;

    @SuppressWarnings({"unchecked", "rawtypes"})
    private ArrayTableData(String tableName, List<Column<T>> arrayColumns) {
        super(tableName, null, (List) arrayColumns);
        this.arrayColumns = arrayColumns;
    }

    private static <T> Column<T> leaf(String title, T[] values, IDrawFormat<T> drawFormat) {
        Column<T> column = new Column<>(title, (String) null);
        column.setDatas(new ArrayList<>(Arrays.asList(values)));
        if (drawFormat != null) {
            column.setDrawFormat(drawFormat);
        }
        return column;
    }

    public static <T> ArrayTableData<T> create(String tableName, String[] titleNames, T[][] data,
                                               IDrawFormat<T> drawFormat) {
        List<Column<T>> columns = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            columns.add(leaf(titleNames[i], data[i], drawFormat));
        }
        return new ArrayTableData<>(tableName, columns);
    }

    /**
     * Grouped headers: titles[0][i] is column i's title, titles[1][i] its group's title and
     * titles[2][i] its group key. Columns with one key become the children of one group column;
     * a column alone in its group under its own title stays a plain column.
     */
    public static <T> ArrayTableData<T> T(String tableName, String[][] titles, T[][] data,
                                          IDrawFormat<T> drawFormat) {
        Map<String, List<Integer>> groups = new LinkedHashMap<>();
        for (int i = 0; i < data.length; i++) {
            groups.computeIfAbsent(titles[2][i], k -> new ArrayList<>()).add(i);
        }
        List<Column<T>> columns = new ArrayList<>();
        for (List<Integer> group : groups.values()) {
            int first = group.get(0);
            if (group.size() == 1 && String.valueOf(titles[0][first]).equals(titles[1][first])) {
                columns.add(leaf(titles[0][first], data[first], drawFormat));
                continue;
            }
            List<Column<T>> children = new ArrayList<>();
            for (int i : group) {
                children.add(leaf(titles[0][i], data[i], drawFormat));
            }
            columns.add(new Column<>(titles[1][first], children));
        }
        return new ArrayTableData<>(tableName, columns);
    }

    /** rows[row][column] to [column][row]. */
    @SuppressWarnings("unchecked")
    public static <T> T[][] transformColumnArray(T[][] rows) {
        Class<?> type = rows.getClass().getComponentType().getComponentType();
        int columns = rows.length == 0 ? 0 : rows[0].length;
        T[][] result = (T[][]) Array.newInstance(type, columns, rows.length);
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < columns; c++) {
                result[c][r] = rows[r][c];
            }
        }
        return result;
    }

    public List<Column<T>> getArrayColumns() {
        return arrayColumns;
    }
}
