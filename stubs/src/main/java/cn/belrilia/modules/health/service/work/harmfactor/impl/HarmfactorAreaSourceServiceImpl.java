// Stand-in for the back-end IHarmfactorAreaSourceService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.harmfactor.impl;

import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaSourceService;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import java.util.*;
import java.util.stream.Collectors;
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

    /**
     * 导入关联表（首行自第 2 列为检测点，其后各行首列为作业场所，填了内容的格即关联；岗位模板首两列为岗位编号与岗位，存为岗位关联），
     * 关联到正在关联、结果含这些检测点的检测，返回 "场所（岗位）-检测点"→已保存的关联
     */
    @Override
    public Map<String, HarmfactorWorkAreaSourceVo> importAreaHarmRelation(String ossfile, Long loginStaffId, Long orgId, Long cid) {
        Map<String, HarmfactorWorkAreaSourceVo> out = new LinkedHashMap<>();
        DataFormatter fmt = new DataFormatter();
        try (java.io.InputStream in = new java.net.URL(ossfile).openStream(); HSSFWorkbook book = new HSSFWorkbook(in)) {
            org.apache.poi.ss.usermodel.Sheet sheet = book.getSheetAt(0);
            Row head = sheet.getRow(0);
            boolean work = "岗位编号".equals(fmt.formatCellValue(head.getCell(0)).trim());
            int first = work ? 2 : 1;
            Set<String> points = new HashSet<>();
            for (int c = first; c < head.getLastCellNum(); c++) {
                points.add(fmt.formatCellValue(head.getCell(c)).trim());
            }
            points.remove("");
            Long checkPlanId = MemoryStore.list(CheckPlan.class, p -> Objects.equals(cid, p.getCid()) && p.getRelevanceStatus() != null && p.getRelevanceStatus() > 0
                    && MemoryStore.list(CheckResult.class, r -> p.getId().equals(r.getCheckPlanId())).stream().map(CheckResult::getCheckPoint).collect(Collectors.toSet()).containsAll(points))
                    .stream().map(CheckPlan::getId).max(Long::compare).orElse(null);
            for (Row row : sheet) {
                String area = fmt.formatCellValue(row.getCell(0)).trim();
                for (int c = first; row.getRowNum() > 0 && !area.isEmpty() && c < head.getLastCellNum(); c++) {
                    if (!fmt.formatCellValue(row.getCell(c)).isBlank()) {
                        HarmfactorWorkAreaSourceVo v = new HarmfactorWorkAreaSourceVo();
                        v.setCid(cid);
                        v.setCheckPlanId(checkPlanId);
                        v.setAreaName(work ? null : area);
                        v.setWorkId(work ? Long.valueOf(area) : null);
                        v.setWorkName(work ? fmt.formatCellValue(row.getCell(1)).trim() : null);
                        v.setCheckPoint(fmt.formatCellValue(head.getCell(c)).trim());
                        out.put((work ? v.getWorkName() : area) + "-" + v.getCheckPoint(), MemoryStore.save(v));
                    }
                }
            }
        } catch (java.io.IOException | RuntimeException e) {
            throw new IllegalArgumentException("无法读取导入文件", e);
        }
        return out;
    }
}
