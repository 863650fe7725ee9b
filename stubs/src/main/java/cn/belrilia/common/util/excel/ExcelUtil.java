// Stand-in for cn.belrilia.common.util.excel.ExcelUtil, absent common library: reads Excel rows as text with POI.
package cn.belrilia.common.util.excel;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/** Excel 读取：单元格按显示文本取值，空行跳过 */
public class ExcelUtil {

    private static final ExcelUtil INSTANCE = new ExcelUtil();

    public static ExcelUtil getInstance() {
        return INSTANCE;
    }

    /** 第一个工作表自 startRow 行起的各行，每行取前 cellNum.get(0) 列 */
    public List<List<String>> getAllContentByCell(InputStream is, List<Integer> cellNum, int startRow) throws Exception {
        try (Workbook book = WorkbookFactory.create(is)) {
            return new ArrayList<>(rows(book.getSheetAt(0), startRow, cellNum.get(0), 1));
        }
    }

    /** 按地址读取：sheets 为要读的工作表序号；每表跳过表头行，保留非空单元格不少于 minFilled.get(0) 的行；键为表名 */
    public Map<String, ArrayList<ArrayList<String>>> getContentFromUrl(String url, List<Integer> sheets, List<Integer> minFilled) throws Exception {
        Map<String, ArrayList<ArrayList<String>>> result = new LinkedHashMap<>();
        try (InputStream is = new URL(url).openStream(); Workbook book = WorkbookFactory.create(is)) {
            for (Integer s : sheets) {
                Sheet sheet = book.getSheetAt(s);
                Row head = sheet.getRow(0);
                result.put(sheet.getSheetName(), rows(sheet, 1, head == null ? 0 : head.getLastCellNum(), minFilled.get(0)));
            }
        }
        return result;
    }

    private ArrayList<ArrayList<String>> rows(Sheet sheet, int startRow, int cols, int minFilled) {
        DataFormatter fmt = new DataFormatter();
        ArrayList<ArrayList<String>> rows = new ArrayList<>();
        for (int r = startRow; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            ArrayList<String> cells = new ArrayList<>();
            for (int c = 0; c < cols; c++) {
                cells.add(row == null || row.getCell(c) == null ? "" : fmt.formatCellValue(row.getCell(c)).trim());
            }
            if (cells.stream().filter(v -> !v.isEmpty()).count() >= Math.max(minFilled, 1)) {
                rows.add(cells);
            }
        }
        return rows;
    }
}
