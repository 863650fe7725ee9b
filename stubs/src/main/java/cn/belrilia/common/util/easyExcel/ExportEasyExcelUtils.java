// Stand-in for cn.belrilia.common.util.easyExcel.ExportEasyExcelUtils, absent common library: fills an EasyExcel template and sends it as a download.
package cn.belrilia.common.util.easyExcel;

import cn.belrilia.common.util.ServletsUtil;
import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.converters.Converter;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.util.List;

/** EasyExcel 模板导出 */
public class ExportEasyExcelUtils {

    /** 用模板（{.属性} 占位）填入列表并下载 */
    public static void downloadTempByEasyExcel(String fileName, String templateFile, List<?> data, HttpServletResponse response,
            HttpServletRequest request, Converter<?> converter) throws IOException {
        ServletsUtil.setFileDownloadHeader(response, fileName, request);
        ExcelWriter writer = EasyExcel.write(response.getOutputStream()).registerConverter(converter).withTemplate(templateFile).build();
        writer.fill(data, EasyExcel.writerSheet().build());
        writer.finish();
    }
}
