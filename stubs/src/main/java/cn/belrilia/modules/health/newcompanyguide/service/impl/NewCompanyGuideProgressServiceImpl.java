// Stand-in for the back-end INewCompanyGuideProgressService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompanyguide.service.impl;

import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideProgressService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideInfo;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideProgress;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideThreeWhilstInfo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOccupationalHazardInfoVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideSummaryVo;
import cn.hutool.core.util.StrUtil;
import java.util.*;
import java.util.stream.Collectors;

/** 新建企业引导：关联的三同时项目 */
@Primary
@DubboService
public class NewCompanyGuideProgressServiceImpl implements INewCompanyGuideProgressService {

    /** 引导与三同时项目的关联 */
    @Data
    public static class GuideTsProject implements java.io.Serializable {
        private Long id;
        private Long cid;
        private Long projectId;
    }

    private static GuideTsProject link(Long cid) {
        return MemoryStore.findOne(GuideTsProject.class, g -> Objects.equals(cid, g.getCid()));
    }

    /** 关联本企业的一个项目（每企业一个） */
    @Override
    public void manualRelatedTsProject(Long cid, Long projectId) {
        TsProjectSimple p = MemoryStore.get(TsProjectSimple.class, projectId);
        if (p == null || !Objects.equals(p.getCid(), cid)) {
            throw new IllegalArgumentException("项目不存在");
        }
        if (link(cid) != null) {
            throw new IllegalStateException("已关联三同时项目");
        }
        GuideTsProject g = new GuideTsProject();
        g.setCid(cid);
        g.setProjectId(projectId);
        MemoryStore.save(g);
    }

    /** 取消与该项目的关联 */
    @Override
    public void cancelRelatedTsProject(Long cid, Long projectId) {
        GuideTsProject g = link(cid);
        if (g == null || !Objects.equals(g.getProjectId(), projectId)) {
            throw new IllegalStateException("未关联该项目");
        }
        MemoryStore.delete(GuideTsProject.class, g.getId());
    }

    /** 进入下一步（currentStep 为空时第 1 步），返回新的步骤 */
    @Override
    public Byte addNextProgress(Long cid, Long staffId, Byte currentStep) {
        NewCompanyGuideInfo info = info(cid);
        byte next = (byte) (currentStep == null ? 1 : currentStep + 1);
        NewCompanyGuideProgress p = new NewCompanyGuideProgress();
        p.setCid(cid);
        p.setStep(next);
        p.setConfirmTips(false);
        p.setCreateBy(staffId);
        MemoryStore.save(p);
        info.setStep(next);
        return next;
    }

    /** 引导汇总：步骤、三同时信息有无、评价数、进度数、已确认提示数 */
    @Override
    public NewCompanyGuideSummaryVo summaryInfo(Long cid) {
        NewCompanyGuideInfo info = info(cid);
        List<NewCompanyGuideProgress> progress = progress(cid);
        NewCompanyGuideSummaryVo vo = new NewCompanyGuideSummaryVo();
        vo.setCid(cid);
        vo.setStep(info.getStep());
        vo.setIsFinish(Boolean.TRUE.equals(info.getIsFinish()));
        Company company = MemoryStore.get(Company.class, cid);
        vo.setCompanyName(company == null ? null : company.getName());
        vo.setHasThreeWhilstInfo(MemoryStore.findOne(NewCompanyGuideThreeWhilstInfo.class, t -> Objects.equals(t.getCid(), cid)) != null);
        vo.setEvaluateNum(MemoryStore.list(NewCompanyGuideOccupationalHazardInfoVo.class, h -> Objects.equals(h.getCid(), cid)).size());
        vo.setProgressNum(progress.size());
        vo.setConfirmedNum((int) progress.stream().filter(p -> Boolean.TRUE.equals(p.getConfirmTips())).count());
        return vo;
    }

    /** 某一步的进度（记下企业所在区域） */
    @Override
    public NewCompanyGuideProgress getByStep(Long cid, Long areaId, Byte step) {
        NewCompanyGuideProgress p = progress(cid).stream().filter(r -> Objects.equals(r.getStep(), step)).findFirst().orElse(null);
        if (p != null) {
            p.setAreaId(areaId);
        }
        return p == null ? null : MemoryStore.copyOf(NewCompanyGuideProgress.class, p.getId());
    }

    /** 确认某一步的提示；确认的是当前步骤时进入下一步 */
    @Override
    public void confirmTips(Long cid, Byte step, Long staffId) {
        NewCompanyGuideProgress p = progress(cid).stream().filter(r -> Objects.equals(r.getStep(), step)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("该步骤尚未开始"));
        p.setConfirmTips(true);
        p.setUpdateBy(staffId);
        MemoryStore.save(p);
        if (Objects.equals(info(cid).getStep(), step)) {
            addNextProgress(cid, staffId, step);
        }
    }

    /** 完成引导：校验不通过时返回问题，否则记下完成 */
    @Override
    public List<String> finishGuide(Long cid, Long staffId, Long tsProjectId) {
        List<String> warn = verifyItem(cid);
        if (warn.isEmpty()) {
            NewCompanyGuideInfo info = info(cid);
            info.setIsFinish(true);
            info.setTsProjectId(tsProjectId);
            info.setFinishDate(new Date());
            info.setUpdateBy(staffId);
        }
        return warn;
    }

    /** 引导须填的内容：企业名称与区域、三同时信息、至少一条危害评价 */
    @Override
    public List<String> verifyItem(Long cid) {
        List<String> warn = new ArrayList<>();
        Company company = MemoryStore.get(Company.class, cid);
        if (company == null || StrUtil.isBlank(company.getName()) || company.getAreaId() == null) {
            warn.add("请完善企业基本信息");
        }
        if (MemoryStore.findOne(NewCompanyGuideThreeWhilstInfo.class, t -> Objects.equals(t.getCid(), cid)) == null) {
            warn.add("请填写三同时信息");
        }
        if (MemoryStore.findOne(NewCompanyGuideOccupationalHazardInfoVo.class, h -> Objects.equals(h.getCid(), cid)) == null) {
            warn.add("请填写职业病危害评价信息");
        }
        return warn;
    }

    /** 企业的三同时项目 */
    @Override
    public List<NewCompanyGuideThreeWhilstInfo> matchingTsProjectList(Long cid) {
        return MemoryStore.list(NewCompanyGuideThreeWhilstInfo.class, t -> Objects.equals(t.getCid(), cid));
    }

    /** 转为普通企业：不再是引导企业 */
    @Override
    public void convert2normalCompany(List<Long> cids) {
        cids.forEach(cid -> MemoryStore.list(NewCompanyGuideInfo.class, i -> Objects.equals(i.getCid(), cid)).forEach(i -> i.setIsNewCompany(false)));
    }

    /** 逗号分隔的企业 id 转为普通企业 */
    @Override
    public void testConvert2normalCompany(String cids) {
        convert2normalCompany(StrUtil.split(cids, ',', true, true).stream().map(Long::valueOf).collect(Collectors.toList()));
    }

    private static NewCompanyGuideInfo info(Long cid) {
        NewCompanyGuideInfo info = MemoryStore.findOne(NewCompanyGuideInfo.class, i -> Objects.equals(i.getCid(), cid));
        if (info == null) {
            throw new IllegalArgumentException("非新建引导企业");
        }
        return info;
    }

    private static List<NewCompanyGuideProgress> progress(Long cid) {
        return MemoryStore.list(NewCompanyGuideProgress.class, p -> Objects.equals(p.getCid(), cid));
    }
}
