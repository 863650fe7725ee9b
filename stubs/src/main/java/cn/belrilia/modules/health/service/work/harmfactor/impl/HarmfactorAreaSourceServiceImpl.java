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

    /** 导入关联表（首表自第 2 行：检测点、检测因素、作业场所），返回 行号→已保存的关联；无法读取时返回 {error: 空} */
    @Override
    public Map<String, HarmfactorWorkAreaSourceVo> importAreaHarmRelation(String ossfile, Long loginStaffId, Long orgId, Long cid) {
        Map<String, HarmfactorWorkAreaSourceVo> out = new LinkedHashMap<>();
        DataFormatter fmt = new DataFormatter();
        try (HSSFWorkbook book = new HSSFWorkbook(new java.io.ByteArrayInputStream(HttpUtil.downloadBytes(ossfile)))) {
            for (Row row : book.getSheetAt(0)) {
                if (row.getRowNum() > 0 && !fmt.formatCellValue(row.getCell(2)).isBlank()) {
                    HarmfactorWorkAreaSourceVo v = new HarmfactorWorkAreaSourceVo();
                    v.setCid(cid);
                    v.setCheckPoint(fmt.formatCellValue(row.getCell(0)));
                    v.setFactorName(fmt.formatCellValue(row.getCell(1)));
                    v.setAreaName(fmt.formatCellValue(row.getCell(2)));
                    out.put(String.valueOf(row.getRowNum() + 1), MemoryStore.save(v));
                }
            }
        } catch (Exception e) {
            out.put("error", new HarmfactorWorkAreaSourceVo());
        }
        return out;
    }
}
