// Stand-in for the back-end IHarmfactorAreaSourceService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.harmfactor.impl;

import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaSourceService;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo;
import cn.hutool.http.HttpUtil;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 作业场所与危害因素来源（检测点关联） */
@Primary
@DubboService
public class HarmfactorAreaSourceServiceImpl implements IHarmfactorAreaSourceService {

    @Override
    public void delHarmfactorAreaSourceByCheckPlanId(Long checkPlanId, Long loginStaffId) {
        MemoryStore.list(HarmfactorWorkAreaSourceVo.class, s -> Objects.equals(s.getCheckPlanId(), checkPlanId)).forEach(s -> MemoryStore.delete(HarmfactorWorkAreaSourceVo.class, s.getId()));
    }

    /** 导入关联表（首行自第 2 列为检测点，其后各行首列为作业场所，填了内容的格即关联），返回 "场所-检测点"→已保存的关联 */
    @Override
    public Map<String, HarmfactorWorkAreaSourceVo> importAreaHarmRelation(String ossfile, Long loginStaffId, Long orgId, Long cid) {
        Map<String, HarmfactorWorkAreaSourceVo> out = new LinkedHashMap<>();
        DataFormatter fmt = new DataFormatter();
        try (HSSFWorkbook book = new HSSFWorkbook(new java.io.ByteArrayInputStream(HttpUtil.downloadBytes(ossfile)))) {
            org.apache.poi.ss.usermodel.Sheet sheet = book.getSheetAt(0);
            Row head = sheet.getRow(0);
            for (Row row : sheet) {
                String area = fmt.formatCellValue(row.getCell(0)).trim();
                for (int c = 1; row.getRowNum() > 0 && !area.isEmpty() && c < head.getLastCellNum(); c++) {
                    if (!fmt.formatCellValue(row.getCell(c)).isBlank()) {
                        HarmfactorWorkAreaSourceVo v = new HarmfactorWorkAreaSourceVo();
                        v.setCid(cid);
                        v.setAreaName(area);
                        v.setCheckPoint(fmt.formatCellValue(head.getCell(c)).trim());
                        out.put(area + "-" + v.getCheckPoint(), MemoryStore.save(v));
                    }
                }
            }
        } catch (java.io.IOException | RuntimeException e) {
            throw new IllegalArgumentException("无法读取导入文件", e);
        }
        return out;
    }
}
