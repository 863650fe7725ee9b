// Stand-in for the back-end ISceneInspectionService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.scene.impl;

import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.scene.SceneInspection;
import cn.belrilia.modules.health.enums.scene.InspectionTableTypeEnum;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionService;
import cn.belrilia.modules.health.vo.summary.InspectionAndReformMonthCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.InspectionTypeCountSummaryVo;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 隐患排查统计 */
@Primary
@DubboService
public class SceneInspectionServiceImpl implements ISceneInspectionService {

    /** 整改项来源 2：隐患排查 */
    private static final byte SCENE_SOURCE = 2;

    private static List<SceneInspection> inspections(String year, Long cid, List<InspectionTableTypeEnum> types) {
        return MemoryStore.list(SceneInspection.class, s -> Objects.equals(s.getCid(), cid) && inYear(s.getInspectionDate(), year)
                && types.stream().anyMatch(t -> t.getValue().equals(s.getTableType())));
    }

    public static boolean inYear(Date d, String year) {
        return d != null && String.valueOf(DateUtil.year(d)).equals(year);
    }

    /** 逐月排查次数与排查发现的隐患数 */
    @Override
    public InspectionAndReformMonthCountSummaryVo getMonthSummaryByYear(String year, Long cid, List<InspectionTableTypeEnum> types) {
        InspectionAndReformMonthCountSummaryVo vo = new InspectionAndReformMonthCountSummaryVo();
        vo.setInspection(new ArrayList<>(Collections.nCopies(12, 0)));
        vo.setReform(new ArrayList<>(Collections.nCopies(12, 0)));
        inspections(year, cid, types).forEach(s -> vo.getInspection().set(DateUtil.month(s.getInspectionDate()), vo.getInspection().get(DateUtil.month(s.getInspectionDate())) + 1));
        MemoryStore.list(ReformItemBasic.class, r -> Objects.equals(r.getCid(), cid) && Objects.equals(r.getGenerationSource(), SCENE_SOURCE) && inYear(r.getCreateDate(), year))
                .forEach(r -> vo.getReform().set(DateUtil.month(r.getCreateDate()), vo.getReform().get(DateUtil.month(r.getCreateDate())) + 1));
        return vo;
    }

    /** 按检查表类型的排查次数 */
    @Override
    public InspectionTypeCountSummaryVo getInspectionTypeCountSummaryByYear(String year, Long cid, List<InspectionTableTypeEnum> types) {
        InspectionTypeCountSummaryVo vo = new InspectionTypeCountSummaryVo();
        for (SceneInspection s : inspections(year, cid, types)) {
            if (InspectionTableTypeEnum.occupationalHelath.getValue().equals(s.getTableType())) {
                vo.setOccupationalHealth(vo.getOccupationalHealth() + 1);
            } else {
                vo.setSecurity(vo.getSecurity() + 1);
            }
            vo.setAll(vo.getAll() + 1);
        }
        return vo;
    }
}
