/*
 * Streams a workbook filled from an Excel template straight into the HTTP response as a download.
 * Entries whose value is a Collection are filled as row lists under their key. All other entries
 * are gathered into one map, which is filled in a single call after every list, all on one default
 * WriteSheet.
 */
package cn.belrilia.web.util;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.alibaba.excel.write.metadata.fill.FillWrapper;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 按 Excel 模板导出：普通值填 {key}，集合值按 {key.field} 逐行填充
 */
public class ExportExcelUtils {

    /**
     * 用模板填充数据并作为附件下载
     *
     * @param fileName     下载文件名
     * @param templatePath 模板文件全路径（.xls 或 .xlsx）
     * @param datas        填充数据
     */
    public static void downloadByTemplate(String fileName, String templatePath, Map<String, Object> datas,
                                          HttpServletResponse response, HttpServletRequest request) throws IOException {
        // Only a path ending in .xls, in any case, selects the legacy format. Anything else, .xlsx
        // included, is treated as XLSX.
        ExcelTypeEnum type = templatePath.toLowerCase().endsWith(".xls") ? ExcelTypeEnum.XLS : ExcelTypeEnum.XLSX;
        response.setContentType(type == ExcelTypeEnum.XLS ? "application/vnd.ms-excel"
                : "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setCharacterEncoding("UTF-8");
        // filename* with the UTF-8 prefix lets non-ASCII names survive. URLEncoder turns spaces
        // into '+', so they are rewritten, for example "a b.xlsx" becomes "a%20b.xlsx".
        response.setHeader("Content-Disposition", "attachment;filename*=UTF-8''"
                + URLEncoder.encode(fileName, StandardCharsets.UTF_8).replace("+", "%20"));
        Map<String, Object> values = new HashMap<>();
        // Content type and headers are set before the output stream is taken, because they cannot
        // change once the body is committed. Closing the writer finishes the workbook.
        try (ExcelWriter writer = EasyExcel.write(response.getOutputStream()).excelType(type).withTemplate(templatePath).build()) {
            WriteSheet sheet = EasyExcel.writerSheet().build();
            datas.forEach((key, value) -> {
                if (value instanceof Collection<?> list) {
                    writer.fill(new FillWrapper(key, list), sheet);
                } else {
                    values.put(key, value);
                }
            });
            // Scalar values are filled once, after all lists, so their {key} placeholders are
            // filled even when datas contains no collection.
            writer.fill(values, sheet);
        }
    }
}
