// Stand-in for cn.belrilia.common.framework.excel.ExportExcel, absent common library: list export to an .xls sheet with POI.
package cn.belrilia.common.framework.excel;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/** 列表导出 Excel：列定义为 "表头|属性名"（属性可写 a.b） */
public class ExportExcel<T> {

    /** 单个工作表导出到输出流（.xls） */
    public void simpleExport2(String sheetName, String[] colums, List<T> list, OutputStream out) throws IOException {
        try (HSSFWorkbook book = new HSSFWorkbook()) {
            Sheet sheet = book.createSheet(sheetName);
            Row head = sheet.createRow(0);
            for (int c = 0; c < colums.length; c++) {
                head.createCell(c).setCellValue(colums[c].split("\\|")[0]);
            }
            for (int r = 0; list != null && r < list.size(); r++) {
                Row row = sheet.createRow(r + 1);
                for (int c = 0; c < colums.length; c++) {
                    String[] col = colums[c].split("\\|");
                    Object v = col.length > 1 ? BeanUtil.getProperty(list.get(r), col[1]) : null;
                    row.createCell(c).setCellValue(v == null ? "" : v instanceof Date ? DateUtil.formatDateTime((Date) v) : v.toString());
                }
            }
            book.write(out);
        }
        out.flush();
    }

    public void simpleExport3(String sheetName, String[] colums, List<T> list, OutputStream out) throws IOException {
        simpleExport2(sheetName, colums, list, out);
    }
}
