// Stand-in for jxls 1.x XLSTransformer (jxls-core 1.0.6 needs POI 3): fills an Excel template with POI 5.
package net.sf.jxls.transformer;

import cn.hutool.core.bean.BeanUtil;
import java.io.IOException;
import java.io.InputStream;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.sf.jxls.exception.ParsePropertyException;
import org.apache.poi.ss.usermodel.*;

/**
 * Template cells: {@code ${bean.prop}} takes the value; a row whose expression goes through a collection
 * ({@code ${list.prop}}, {@code ${bean.list.prop}}) is repeated once per item; rows between a cell
 * {@code <jx:forEach items="${list}" var="x">} and a cell {@code </jx:forEach>} are repeated once per item bound as x.
 */
public class XLSTransformer {

    private static final Pattern EXPR = Pattern.compile("\\$\\{([^}]+)}");
    /**
     * Only the items-then-var form is recognised; other attributes that jxls 1.x reads on
     * jx:forEach, such as select or groupBy, are not applied in this stub.
     */
    private static final Pattern FOR_EACH = Pattern.compile("<jx:forEach\\s+items=\"\\$\\{([^}]+)}\"\\s+var=\"(\\w+)\"");

    private record Tpl(int col, CellStyle style, Object value) {}

    /** Fills every sheet of the template */
    public Workbook transformXLS(InputStream is, Map beanParams) throws IOException {
        Workbook book = WorkbookFactory.create(is);
        for (Sheet sheet : book) {
            fill(sheet, beanParams);
        }
        return book;
    }

    /** A copy of sheet startSheetNum per object (bound as beanName), named from newSheetNames; the template sheet is dropped */
    public Workbook transformMultipleSheetsList(InputStream is, List objects, List newSheetNames, String beanName, Map beanParams, int startSheetNum)
            throws IOException {
        Workbook book = WorkbookFactory.create(is);
        for (int i = 0; i < objects.size(); i++) {
            Sheet sheet = book.cloneSheet(startSheetNum);
            book.setSheetName(book.getSheetIndex(sheet), String.valueOf(newSheetNames.get(i)));
            Map<String, Object> beans = new HashMap<>(beanParams);
            beans.put(beanName, objects.get(i));
            fill(sheet, beans);
        }
        book.removeSheetAt(startSheetNum);
        return book;
    }

    private void fill(Sheet sheet, Map<String, Object> beans) {
        List<List<Tpl>> rows = new ArrayList<>();
        List<Short> heights = new ArrayList<>();
        for (int r = 0, last = sheet.getLastRowNum(); r <= last; r++) {
            Row row = sheet.getRow(r);
            List<Tpl> cells = new ArrayList<>();
            for (Cell c : row == null ? List.<Cell>of() : row) {
                CellType t = c.getCellType();
                cells.add(new Tpl(c.getColumnIndex(), c.getCellStyle(), t == CellType.STRING ? c.getStringCellValue()
                        : t == CellType.NUMERIC ? (Object) c.getNumericCellValue() : t == CellType.BOOLEAN ? (Object) c.getBooleanCellValue() : null));
            }
            heights.add(row == null ? -1 : row.getHeight());
            rows.add(cells);
            if (row != null) {
                sheet.removeRow(row);
            }
        }
        int out = 0;
        for (int r = 0; r < rows.size(); r++) {
            // Only jx:forEach is handled here; other jxls 1.x tags such as jx:if and jx:outline
            // are not recognised, so their rows are written as ordinary rows.
            Matcher each = FOR_EACH.matcher(text(rows.get(r)));
            if (!each.find()) {
                out = write(sheet, out, rows.get(r), heights.get(r), beans);
                continue;
            }
            int end = r + 1;
            while (end < rows.size() && !text(rows.get(end)).contains("</jx:forEach>")) {
                end++;
            }
            for (Object item : items(resolve(beans, each.group(1)))) {
                Map<String, Object> inner = new HashMap<>(beans);
                inner.put(each.group(2), item);
                for (int b = r + 1; b < end; b++) {
                    out = write(sheet, out, rows.get(b), heights.get(b), inner);
                }
            }
            r = end;
        }
    }

    /** Writes a template row at out (once per item when it reads a collection); returns the next free row */
    private int write(Sheet sheet, int out, List<Tpl> cells, short height, Map<String, Object> beans) {
        String coll = null;
        for (int i = 0; i < cells.size() && coll == null; i++) {
            Matcher m = EXPR.matcher(cells.get(i).value() instanceof String s ? s : "");
            while (coll == null && m.find()) {
                String[] path = m.group(1).trim().split("\\.");
                for (int k = 1; k < path.length && coll == null; k++) {
                    String prefix = String.join(".", Arrays.copyOf(path, k));
                    coll = resolve(beans, prefix) instanceof Collection ? prefix : null;
                }
            }
        }
        if (coll == null) {
            put(sheet.createRow(out), cells, height, beans);
            return out + 1;
        }
        for (Object item : items(resolve(beans, coll))) {
            Map<String, Object> inner = new HashMap<>(beans);
            inner.put(coll, item);
            put(sheet.createRow(out++), cells, height, inner);
        }
        return out;
    }

    private static void put(Row row, List<Tpl> cells, short height, Map<String, Object> beans) {
        if (height >= 0) {
            row.setHeight(height);
        }
        for (Tpl t : cells) {
            Cell c = row.createCell(t.col());
            c.setCellStyle(t.style());
            Object v = t.value();
            // jxls 1.x also turns $[...] cells into formulas; this stub has no such step, so that
            // text is copied as it stands.
            if (v instanceof String s) {
                Matcher m = EXPR.matcher(s);
                v = m.matches() ? resolve(beans, m.group(1)) : m.replaceAll(r -> Matcher.quoteReplacement(Objects.toString(resolve(beans, r.group(1)), "")));
            }
            if (v instanceof Number n) {
                c.setCellValue(n.doubleValue());
            } else if (v instanceof Boolean b) {
                c.setCellValue(b);
            } else if (v instanceof Date d) {
                c.setCellValue(d);
            } else if (v != null) {
                c.setCellValue(v.toString());
            }
        }
    }

    /** Value of a dotted path: the longest leading part that names a bean, then properties of it */
    private static Object resolve(Map<String, Object> beans, String expr) {
        // Only bean names and dotted property paths are read here; jxls 1.x evaluates ${...} as
        // JEXL expressions, so operators or method calls that work there are not evaluated in this
        // stub.
        String[] path = expr.trim().split("\\.");
        try {
            for (int k = path.length; k > 0; k--) {
                String key = String.join(".", Arrays.copyOf(path, k));
                if (beans.containsKey(key)) {
                    Object v = beans.get(key);
                    for (int j = k; j < path.length && v != null; j++) {
                        v = BeanUtil.getProperty(v, path[j]);
                    }
                    return v;
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw new ParsePropertyException("Cannot read ${" + expr + "}", e);
        }
    }

    private static Collection<?> items(Object v) {
        return v instanceof Collection<?> c ? c : v == null ? List.of() : List.of(v);
    }

    private static String text(List<Tpl> cells) {
        StringBuilder sb = new StringBuilder();
        cells.forEach(t -> sb.append(t.value() instanceof String s ? s : ""));
        return sb.toString();
    }
}
