// Stand-in for the back-end ITsProjectSimpleService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.thirdtime.simple.impl;

import cn.belrilia.modules.health.pojo.self.TsProjectInfo;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 三同时项目（简易） */
@Primary
@DubboService
public class TsProjectSimpleServiceImpl implements ITsProjectSimpleService {

    private static void add(Map<String, Map<Integer, Integer>> m, String type, Date finished) {
        if (finished != null) {
            m.computeIfAbsent(type, k -> new HashMap<>()).merge(DateUtil.year(finished), 1, Integer::sum);
        }
    }

    /** 预评、控评按完成年份的项目数 */
    @Override
    public Map<String, Map<Integer, Integer>> getCountForVisualize(Long cid) {
        Map<String, Map<Integer, Integer>> m = new HashMap<>();
        for (TsProjectSimple p : MemoryStore.list(TsProjectSimple.class, p -> Objects.equals(p.getCid(), cid))) {
            add(m, "预评", p.getHarmEvalFinishTime());
            add(m, "控评", p.getConFinishTime());
        }
        return m;
    }

    /** 三同时项目：控评完成数与总数 */
    @Override
    public TsProjectInfo getFinishAndTotalNum(Long cid) {
        java.util.List<TsProjectSimple> list = MemoryStore.list(TsProjectSimple.class, p -> Objects.equals(p.getCid(), cid));
        TsProjectInfo info = new TsProjectInfo();
        info.setTotalNum(list.size());
        info.setFinishNum((int) list.stream().filter(p -> p.getConFinishTime() != null).count());
        return info;
    }

    private static final Byte DRAFT = (byte) 1, AUDIT = (byte) 2, BACK = (byte) 5, CLOSED = (byte) 6, ANNUAL_UPDATE = (byte) 7;

    private static java.util.List<TsProjectSimple> of(Long cid) {
        return MemoryStore.list(TsProjectSimple.class, p -> Objects.equals(p.getCid(), cid) && !Boolean.FALSE.equals(p.getIsValid()));
    }

    @Override
    public TsProjectSimple getById(Long id) {
        return MemoryStore.copyOf(TsProjectSimple.class, id);
    }

    /** 企业的项目：year 非空按立项年份，eType 非空按项目性质 */
    @Override
    public com.github.pagehelper.PageInfo<TsProjectSimple> pageTsProjectSimple(cn.belrilia.common.framework.jqgrid.JqGridParam param, Integer year, Byte eType) {
        return MemoryStore.page(of(param.getCid()).stream().filter(p -> (year == null || p.getProjectTime() != null && DateUtil.year(p.getProjectTime()) == year)
                && (eType == null || eType.equals(p.getProjectType()))).map(p -> getById(p.getId())).collect(java.util.stream.Collectors.toList()), param.getPage(), param.getRows());
    }

    /** 新增或修改（项目名称必填；修改只限本企业的项目） */
    @Override
    public TsProjectSimple saveOrUpdateTsProject(TsProjectSimple ts, Long staffId, Long cid) {
        if (ts.getProjectName() == null || ts.getProjectName().trim().isEmpty()) {
            throw new IllegalArgumentException("项目名称不能为空");
        }
        if (ts.getId() != null && (getById(ts.getId()) == null || !Objects.equals(getById(ts.getId()).getCid(), cid))) {
            throw new IllegalArgumentException("项目不存在");
        }
        ts.setCid(cid);
        ts.setStatus(ts.getStatus() == null && ts.getId() == null ? DRAFT : ts.getStatus());
        return getById(MemoryStore.update(ts).getId());
    }

    /** 删除（cid 非空时只删本企业的） */
    @Override
    public void delTsProject(TsProjectSimple ts, Long staffId) {
        TsProjectSimple p = getById(ts.getId());
        if (p == null || ts.getCid() != null && !ts.getCid().equals(p.getCid())) {
            throw new IllegalArgumentException("项目不存在");
        }
        MemoryStore.delete(TsProjectSimple.class, p.getId());
    }

    /** 已终止的项目数 */
    @Override
    public int countClosedNum(Long cid) {
        return (int) of(cid).stream().filter(p -> CLOSED.equals(p.getStatus())).count();
    }

    /** 企业项目分页：状态在 statusList 内，名称含 keyword，year 为立项年份 */
    @Override
    public cn.belrilia.common.framework.database.persistence.LayUiResponseResult<TsProjectSimple> pageList(cn.belrilia.modules.health.param.SearchParam p) {
        java.util.List<TsProjectSimple> rows = of(p.getCid()).stream().filter(t -> (p.getStatusList() == null || p.getStatusList().contains(t.getStatus()))
                && (p.getKeyword() == null || String.valueOf(t.getProjectName()).contains(p.getKeyword()))
                && (p.getYear() == null || t.getProjectTime() != null && DateUtil.year(t.getProjectTime()) == p.getYear())).collect(java.util.stream.Collectors.toList());
        com.github.pagehelper.PageInfo<TsProjectSimple> page = MemoryStore.page(rows, p.getPage(), p.getLimit());
        return cn.belrilia.common.framework.database.persistence.LayUiResponseResult.success(page.getList(), page.getTotal());
    }

    @Override
    public TsProjectSimple getDetailById(Long id) {
        return getById(id);
    }

    /** 保存草稿或提交：企业取自当前企业，操作人取自当前员工 */
    @Override
    public TsProjectSimple saveInfo(TsProjectSimple ts, cn.belrilia.modules.health.param.threeTime.EditParam param) {
        ts.setCid(param.getCurrentCompany().getId());
        ts.setUpdateBy(param.getStaffInfo() == null ? null : param.getStaffInfo().getId());
        return saveOrUpdateTsProject(ts, ts.getUpdateBy(), ts.getCid());
    }

    /** 监管退回：只可退回审核中的项目，记下退回人 */
    @Override
    public void superviseBack2Default(Long id, Long staffId, String superviseName) {
        TsProjectSimple p = MemoryStore.get(TsProjectSimple.class, id);
        if (p == null || !AUDIT.equals(p.getStatus())) {
            throw new IllegalStateException("只能退回审核中的项目");
        }
        p.setStatus(BACK);
        p.setBackReason("退回人：" + superviseName);
        MemoryStore.save(p);
    }

    /** 是否有立项早于 before 的已完成项目 */
    @Override
    public Boolean existFinishedProjects(Long cid, Date before) {
        return of(cid).stream().anyMatch(p -> Boolean.TRUE.equals(p.getIsFinish()) && p.getProjectTime() != null && p.getProjectTime().before(before));
    }

    /** 新建企业引导中提交关联的项目：转为审核中 */
    @Override
    public void submitNewCompanyGuideTsProject(Long projectId, cn.belrilia.modules.datacentre.entity.Company company, cn.belrilia.modules.health.entity.base.staff.StaffInfo staff) {
        TsProjectSimple p = MemoryStore.get(TsProjectSimple.class, projectId);
        if (p == null || !Objects.equals(p.getCid(), company.getId())) {
            throw new IllegalArgumentException("项目不存在");
        }
        p.setStatus(AUDIT);
        MemoryStore.save(p);
    }

    /** 往年立项、仍未完成（草稿/审核中/退回）的项目转为年度强制更新 */
    @Override
    public void changeLastYearINGProjectStatus(Long cid) {
        int year = DateUtil.thisYear();
        of(cid).stream().filter(p -> p.getProjectTime() != null && DateUtil.year(p.getProjectTime()) < year
                && java.util.List.of(DRAFT, AUDIT, BACK).contains(p.getStatus())).forEach(p -> {
                    p.setStatus(ANNUAL_UPDATE);
                    MemoryStore.save(p);
                });
    }

    /** 统计用完成时间取第一家预评、控评的完成时间 */
    @Override
    public void syncData(Long cid) {
        of(cid).forEach(p -> {
            p.setHarmEvalFinishTime(p.getHarmEvalFinishTime1() == null ? p.getHarmEvalFinishTime() : p.getHarmEvalFinishTime1());
            p.setConFinishTime(p.getConFinishTime1() == null ? p.getConFinishTime() : p.getConFinishTime1());
            MemoryStore.save(p);
        });
    }

    /** 实训基地重置：删除企业的全部项目 */
    @Override
    public void resetTsProject(Long cid) {
        of(cid).forEach(p -> MemoryStore.delete(TsProjectSimple.class, p.getId()));
    }
}
