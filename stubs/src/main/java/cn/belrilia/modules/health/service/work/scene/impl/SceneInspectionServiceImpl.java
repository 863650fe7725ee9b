// Stand-in for the back-end ISceneInspectionService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.scene.impl;

import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.scene.SceneInspection;
import cn.belrilia.modules.health.enums.scene.InspectionObjectEnum;
import cn.belrilia.modules.health.enums.scene.InspectionTableTypeEnum;
import cn.belrilia.modules.health.enums.scene.InspectionTypeEnum;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionService;
import cn.belrilia.modules.health.vo.summary.InspectionAndReformMonthCountSummaryVo;
import cn.belrilia.modules.health.vo.summary.InspectionTypeCountSummaryVo;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.function.Predicate;
import java.util.stream.Collectors;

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
    private static final byte FINISHED = 3;

    private static List<SceneInspection> rows(Long cid, Predicate<SceneInspection> filter) {
        return MemoryStore.list(SceneInspection.class, s -> Objects.equals(s.getCid(), cid) && filter.test(s)).stream().map(s -> {
            SceneInspection c = ObjectUtil.cloneByStream(s);
            c.setUpdateDateStr(c.getUpdateDate() == null ? null : DateUtil.formatDateTime(c.getUpdateDate()));
            c.setInspectionTypeName(c.getInspectionType() == null ? null : InspectionTypeEnum.getNameByValue(c.getInspectionType()));
            c.setInspectionRangesName(c.getInspectionType1() == null ? null : Arrays.stream(InspectionObjectEnum.values())
                    .filter(e -> Arrays.asList(c.getInspectionType1().split(",")).contains(e.getValue())).map(InspectionObjectEnum::getName).collect(Collectors.joining(",")));
            return c;
        }).collect(Collectors.toList());
    }

    private static boolean inYear(SceneInspection s, Integer year) {
        return year == null || s.getInspectionActualTime() != null && DateUtil.year(s.getInspectionActualTime()) == year;
    }

    private static boolean superiors(SceneInspection s) {
        return Objects.equals(s.getInspectionType(), (byte) 9);
    }

    @Override
    public SceneInspection getById(Long id) {
        return MemoryStore.copyOf(SceneInspection.class, id);
    }

    /** 保存隐患排查（负责人姓名取自员工；未给状态时为草稿） */
    @Override
    public SceneInspection saveInspection(SceneInspection entity, Long staffId, Long cid) {
        entity.setCid(cid);
        StaffInfo director = MemoryStore.get(StaffInfo.class, entity.getInspectionDirector());
        entity.setInspectionDirectorName(director == null ? entity.getInspectionDirectorName() : director.getStaffName());
        if (entity.getStatus() == null && entity.getId() == null) {
            entity.setStatus((byte) 0);
        }
        return ObjectUtil.cloneByStream(MemoryStore.update(ObjectUtil.cloneByStream(entity)));
    }

    /** 保存上级监督检查（类型 9） */
    @Override
    public SceneInspection saveInspectionSuperiors(SceneInspection entity, Long staffId, Long cid) {
        entity.setInspectionType((byte) 9);
        return saveInspection(entity, staffId, cid);
    }

    @Override
    public void delete(SceneInspection entity, Long staffId) {
        MemoryStore.delete(SceneInspection.class, entity.getId());
    }

    @Override
    public PageInfo<SceneInspection> getPageUnfinishedInspection(Long cid, JqGridParam param, Integer year) {
        return MemoryStore.page(rows(cid, s -> !superiors(s) && !Objects.equals(s.getStatus(), FINISHED) && inYear(s, year)), param.getPage(), param.getRows());
    }

    @Override
    public PageInfo<SceneInspection> getPageUnfinishedInspectionSuperiors(Long cid, JqGridParam param) {
        return MemoryStore.page(rows(cid, s -> superiors(s) && !Objects.equals(s.getStatus(), FINISHED)), param.getPage(), param.getRows());
    }

    @Override
    public PageInfo<SceneInspection> getPagefinishedInspection(Long cid, JqGridParam param, Integer year) {
        return MemoryStore.page(getFinishedList(cid, param, year), param.getPage(), param.getRows());
    }

    /** 已完成的检查（含上级监督检查），可按年份 */
    @Override
    public List<SceneInspection> getFinishedList(Long cid, JqGridParam param, Integer year) {
        return rows(cid, s -> Objects.equals(s.getStatus(), FINISHED) && inYear(s, year));
    }
}
