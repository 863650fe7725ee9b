// Stand-in helper of the back-end harm-factor imports: reads the uploaded Excel file from its URL.
package cn.belrilia.modules.health.service.work.harmfactor.impl;

import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.impl.HarmFactorServiceImpl;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.stub.MemoryStore;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.cn.smarthse.modules.health.exception.BusinessException;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/** 导入文件的读取 */
final class ExcelRows {
    private ExcelRows() {
    }

    /** 第一张表自第 2 行起的非空行，每行取前 cols 列文本 */
    static List<String[]> read(String fileUrl, int cols) {
        List<String[]> rows = new ArrayList<>();
        try (InputStream in = new URL(fileUrl).openStream(); Workbook book = WorkbookFactory.create(in)) {
            Sheet sheet = book.getSheetAt(0);
            DataFormatter f = new DataFormatter();
            for (int r = 1; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                String[] v = new String[cols];
                for (int c = 0; c < cols; c++) {
                    v[c] = row == null ? "" : f.formatCellValue(row.getCell(c)).trim();
                }
                if (!v[0].isEmpty()) {
                    rows.add(v);
                }
            }
        } catch (Exception e) {
            throw new BusinessException("导入文件无法读取：" + e.getMessage());
        }
        return rows;
    }

    /** 按名称找基础库或本企业的危害因素，无则取自数据中心危害因素字典 */
    static OccupationalRiskFactors factor(String name, Long cid) {
        OccupationalRiskFactors f = MemoryStore.findOne(OccupationalRiskFactors.class, o -> name.equals(o.getName()) && (o.getCid() == null || Objects.equals(o.getCid(), cid)));
        HarmFactor d = f != null ? null : new HarmFactorServiceImpl().getHarmByNameAndCid(name, null, cid).stream().findFirst().orElse(null);
        if (d != null) {
            f = new OccupationalRiskFactors();
            f.setId(d.getId());
            f.setName(d.getNameCh());
        }
        return f;
    }
}
