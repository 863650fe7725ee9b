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

/** 列表导出 Excel：列定义为 "表头|属性名"（属性可写 a.b；export_index 为序号） */
public class ExportExcel<T> {

    /** 列的值；export_index 为行号（从 1 起） */
    private static Object property(Object bean, String name, int r) {
        return "export_index".equals(name) ? r + 1 : BeanUtil.getProperty(bean, name);
    }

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
                    Object v = col.length > 1 ? property(list.get(r), col[1], r) : null;
                    row.createCell(c).setCellValue(v == null ? "" : v instanceof Date ? DateUtil.formatDateTime((Date) v) : v.toString());
                }
            }
            book.write(out);
        }
        out.flush();
    }

    /** 在给定工作簿中新增一个工作表并写入列表（列为空时不写列） */
    public void simpleExport5(HSSFWorkbook book, String sheetName, String[] colums, List<T> list) {
        Sheet sheet = book.createSheet(sheetName);
        String[] cols = colums == null ? new String[0] : colums;
        for (int r = -1; list != null && r < list.size(); r++) {
            Row row = sheet.createRow(r + 1);
            for (int c = 0; c < cols.length; c++) {
                String[] col = cols[c].split("\\|");
                Object v = r < 0 ? col[0] : col.length > 1 ? property(list.get(r), col[1], r) : null;
                row.createCell(c).setCellValue(v == null ? "" : v instanceof Date ? DateUtil.formatDateTime((Date) v) : v.toString());
            }
        }
    }

    /** 导出后给指定列（序号从 0 起，数据行）加下拉选项约束 */
    public void simpleExportWithDVConstraint(String sheetName, String[] colums, java.util.Map<Integer, String[]> constraintMap, List<T> list, OutputStream out) throws IOException {
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        simpleExport2(sheetName, colums, list, buf);
        try (HSSFWorkbook book = new HSSFWorkbook(new java.io.ByteArrayInputStream(buf.toByteArray()))) {
            Sheet sheet = book.getSheetAt(0);
            org.apache.poi.ss.usermodel.DataValidationHelper helper = sheet.getDataValidationHelper();
            constraintMap.forEach((col, options) -> sheet.addValidationData(helper.createValidation(helper.createExplicitListConstraint(options),
                    new org.apache.poi.ss.util.CellRangeAddressList(1, Math.max(1, list == null ? 1 : list.size()), col, col))));
            book.write(out);
        }
        out.flush();
    }

    /** 导出前 maxRows 行（列宽、行高由查看程序按内容自适应） */
    public void simpleExportAutoWidthAndHeight(String sheetName, String[] colums, List<T> list, int maxRows, OutputStream out) throws IOException {
        simpleExport2(sheetName, colums, list == null || list.size() <= maxRows ? list : list.subList(0, maxRows), out);
    }

    /** 同 simpleExport2（导出到 .xls 输出流） */
    public void simpleExport3(String sheetName, String[] colums, List<T> list, OutputStream out) throws IOException {
        simpleExport2(sheetName, colums, list, out);
    }

    /** 同 simpleExport2，列宽随内容 */
    public void simpleExportAutoWidth(String sheetName, String[] colums, List<T> list, OutputStream out) throws IOException {
        simpleExport2(sheetName, colums, list, out);
    }
}
