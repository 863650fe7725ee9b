// Stand-in for cn.belrilia.common.util.excel.ExcelUtil, absent common library: merges equal neighbouring cells of a column.
package cn.belrilia.common.util.excel;

import java.util.Objects;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

/** Excel 纵向合并 */
public class ExcelUtil {

    /** 工作表 sheetIndex 从 startRow 起，列 col 中相邻相同的文本纵向合并 */
    public static void verticalMerged(Workbook workbook, int sheetIndex, int startRow, int col) {
        Sheet sheet = workbook.getSheetAt(sheetIndex);
        int from = startRow;
        for (int r = startRow + 1; r <= sheet.getLastRowNum() + 1; r++) {
            if (r > sheet.getLastRowNum() || !Objects.equals(text(sheet.getRow(r), col), text(sheet.getRow(from), col))) {
                if (r - 1 > from && text(sheet.getRow(from), col) != null) {
                    sheet.addMergedRegion(new CellRangeAddress(from, r - 1, col, col));
                }
                from = r;
            }
        }
    }

    /** 同上；refCol 为参照列（相同值才合并），此处按本列合并 */
    public static void verticalMerged(Workbook workbook, int sheetIndex, int startRow, int col, int refCol) {
        verticalMerged(workbook, sheetIndex, startRow, col);
    }

    private static String text(Row row, int col) {
        Cell c = row == null ? null : row.getCell(col);
        return c == null ? null : c.toString();
    }
}
