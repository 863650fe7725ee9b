// Stand-in for the back-end IPhcPhysicalCheckDataResultService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.modules.health.entity.work.check.vo.*;
import cn.belrilia.modules.health.entity.work.check.*;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import java.util.stream.Collectors;
import java.util.*;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.Date;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 体检结论 */
@Primary
@DubboService
public class PhcPhysicalCheckDataResultServiceImpl implements IPhcPhysicalCheckDataResultService {

    /** 某类结论的人数：按企业、体检年份与体检日期范围 */
    private static Integer count(PhcPhysicalCheckAbnormalParam p, int resultType) {
        return (int) MemoryStore.find(PhcPhysicalCheckDataResult.class, p).stream().filter(r -> Objects.equals(r.getResultType(), resultType)
                && (p.getCheckYear() == null || r.getCheckDate() != null && DateUtil.year(r.getCheckDate()) == p.getCheckYear())
                && inRange(r.getCheckDate(), p.getBeginTime(), p.getEndTime())).count();
    }

    /** 日期在 [begin, end] 内（边界为空不限） */
    public static boolean inRange(Date d, Date begin, Date end) {
        return d == null ? begin == null && end == null : (begin == null || !d.before(begin)) && (end == null || !d.after(end));
    }

    /** 疑似职业病人数 */
    @Override
    public Integer getSDNum(PhcPhysicalCheckAbnormalParam param) {
        return count(param, 3);
    }

    /** 职业禁忌证人数 */
    @Override
    public Integer getOCNum(PhcPhysicalCheckAbnormalParam param) {
        return count(param, 4);
    }

    /** 需复查人数 */
    @Override
    public Integer getRecheckNum(PhcPhysicalCheckAbnormalParam param) {
        return count(param, 2);
    }

    /** 企业在日期范围内的某些结论 */
    private static List<PhcPhysicalCheckDataResult> results(PhcPhysicalCheckAbnormalParam p, Set<Integer> exams) {
        return CheckStore.results(p.getCid(), r -> r.getExamResult() != null && exams.contains(r.getExamResult().intValue())
                && (p.getCheckYear() == null || r.getCheckDate() != null && DateUtil.year(r.getCheckDate()) == p.getCheckYear())
                && (p.getBeginTime() == null && p.getEndTime() == null || inRange(r.getCheckDate(), p.getBeginTime(), p.getEndTime())));
    }

    private static PhcPhysicalCheckAbnormal abnormal(PhcPhysicalCheckDataResult r) {
        PhcPhysicalCheckAbnormal a = new PhcPhysicalCheckAbnormal();
        a.setResultId(r.getId());
        a.setCheckId(r.getCheckId());
        a.setStaffId(r.getStaffId());
        a.setStaffName(CheckStore.staffName(r.getStaffId()));
        a.setWorkNo(CheckStore.workNo(r.getStaffId()));
        a.setCheckName(CheckStore.check(r.getCheckId()).getWorkName());
        a.setCheckDate(r.getCheckDate());
        a.setExamResult(r.getExamResult());
        a.setResultInfo(r.getResultInfo());
        a.setIsDeal(Boolean.TRUE.equals(r.getIsDeal()));
        a.setDealInfo(r.getDealInfo());
        return a;
    }

    private static PhcDieaserUnprocessInfo unprocess(PhcPhysicalCheckDataResult r) {
        PhcDieaserUnprocessInfo u = cn.hutool.core.bean.BeanUtil.copyProperties(abnormal(r), PhcDieaserUnprocessInfo.class);
        u.setDiseaseName(r.getDiseaseName());
        u.setIsProcess(Boolean.TRUE.equals(r.getIsProcess()));
        return u;
    }

    /** 异常结论（除目前未见异常外） */
    @Override
    public PageInfo<PhcPhysicalCheckAbnormal> getAbnormalPageV3_1(JqGridParam gparam, PhcPhysicalCheckAbnormalParam param) {
        return MemoryStore.page(getAbnormalList(param), gparam.getPage(), gparam.getRows());
    }

    @Override
    public List<PhcPhysicalCheckAbnormal> getAbnormalList(PhcPhysicalCheckAbnormalParam param) {
        return results(param, Set.of(2, 3, 4, 5)).stream().map(PhcPhysicalCheckDataResultServiceImpl::abnormal).collect(Collectors.toList());
    }

    @Override
    public PhcPhysicalCheckDataResult getResultInfoById(Long id) {
        return MemoryStore.copyOf(PhcPhysicalCheckDataResult.class, id);
    }

    /** 结论及人员（身份证号）与体检名称 */
    @Override
    public PhyCheckDataResultInfo getCheckResultInfo(Long id) {
        PhcPhysicalCheckDataResult r = MemoryStore.get(PhcPhysicalCheckDataResult.class, id);
        if (r == null) {
            return null;
        }
        PhyCheckDataResultInfo i = cn.hutool.core.bean.BeanUtil.copyProperties(abnormal(r), PhyCheckDataResultInfo.class);
        i.setId(id);
        i.setIdCard(CheckStore.basic(r.getStaffId()).getIdCard());
        return i;
    }

    /** 记录处理情况 */
    @Override
    public void updateDealInfo(PhcPhysicalCheckDataResult data, Long staffId, Long cid) {
        PhcPhysicalCheckDataResult r = MemoryStore.get(PhcPhysicalCheckDataResult.class, data.getId());
        if (r != null && Objects.equals(r.getCid(), cid)) {
            r.setDealInfo(data.getDealInfo());
            r.setIsDeal(true);
            r.setDealDate(new Date());
            r.setUpdator(data.getUpdator());
            r.setUpdateBy(staffId);
            MemoryStore.save(r);
        }
    }

    /** 安排复查：列入待复查（已列入者跳过） */
    private static void recheck(Long resultId, Long cid) {
        PhcPhysicalCheckDataResult r = MemoryStore.get(PhcPhysicalCheckDataResult.class, resultId);
        if (r == null || !Objects.equals(r.getCid(), cid) || MemoryStore.findOne(PhcUnrecheck.class, u -> Objects.equals(u.getResultId(), resultId)) != null) {
            return;
        }
        r.setIsRecheck(true);
        PhcUnrecheck u = new PhcUnrecheck();
        u.setCid(cid);
        u.setCheckId(r.getCheckId());
        u.setStaffId(r.getStaffId());
        u.setResultId(resultId);
        u.setIsFinish(false);
        MemoryStore.save(u);
    }

    @Override
    public void rechckBatchPost(PhcPhysicalCheckDataResult data, Long staffId, Long cid) {
        CheckStore.ids(data.getResultIds()).forEach(id -> recheck(id, cid));
    }

    @Override
    public void rechckInfoPost(PhcPhysicalCheckRechckDataVO data, Long staffId, Long cid) {
        recheck(data.getResultId(), cid);
    }

    /** 疑似职业病 */
    @Override
    public PageInfo<PhcDieaserUnprocessInfo> getSDPage(JqGridParam gparam, PhcPhysicalCheckAbnormalParam param) {
        return MemoryStore.page(results(param, Set.of(3)).stream().map(PhcPhysicalCheckDataResultServiceImpl::unprocess).collect(Collectors.toList()), gparam.getPage(), gparam.getRows());
    }

    /** 职业禁忌证 */
    @Override
    public PageInfo<PhcDieaserUnprocessInfo> listOCData(JqGridParam gparam, PhcPhysicalCheckAbnormalParam param) {
        return MemoryStore.page(results(param, Set.of(4)).stream().map(PhcPhysicalCheckDataResultServiceImpl::unprocess).collect(Collectors.toList()), gparam.getPage(), gparam.getRows());
    }

    /** 需复查 */
    @Override
    public PageInfo<PhcDieaserUnprocessInfo> listRecheckData(JqGridParam gparam, PhcPhysicalCheckAbnormalParam param) {
        return MemoryStore.page(results(param, Set.of(2)).stream().map(PhcPhysicalCheckDataResultServiceImpl::unprocess).collect(Collectors.toList()), gparam.getPage(), gparam.getRows());
    }

    @Override
    public PhcSDInfo getSDById(Long resultId) {
        PhcPhysicalCheckDataResult r = MemoryStore.get(PhcPhysicalCheckDataResult.class, resultId);
        return r == null ? null : cn.hutool.core.bean.BeanUtil.copyProperties(unprocess(r), PhcSDInfo.class);
    }

    /** 个人体检经历：新者在前 */
    @Override
    public PageInfo<PhcPhysicalPersonInfo> getPersonCheckInfo(JqGridParam gparam, Long staffId) {
        List<PhcPhysicalPersonInfo> list = CheckStore.results(null, r -> Objects.equals(r.getStaffId(), staffId)).stream().map(r -> {
            PhcPhysicalPersonInfo p = cn.hutool.core.bean.BeanUtil.copyProperties(abnormal(r), PhcPhysicalPersonInfo.class);
            p.setReportFiles(r.getReportFiles());
            return p;
        }).sorted(Comparator.comparing(PhcPhysicalPersonInfo::getCheckDate, Comparator.nullsLast(Comparator.reverseOrder()))).collect(Collectors.toList());
        return MemoryStore.page(list, gparam.getPage(), gparam.getRows());
    }

    /** 企业已完成的体检及其人数 */
    @Override
    public PageInfo<PhcPhysicalCheckConfiredInfo> getConfirmedCheck(JqGridParam gparam, PhcPhysicalCheckParam param) {
        List<PhcPhysicalCheckConfiredInfo> list = MemoryStore.list(PhcPhysicalCheck.class, c -> Objects.equals(c.getCid(), param.getCid()) && Objects.equals(c.getStatus(), (byte) 1)
                && !Boolean.TRUE.equals(c.getIsCancel())).stream().map(c -> {
                    PhcPhysicalCheckConfiredInfo i = new PhcPhysicalCheckConfiredInfo();
                    i.setCheckId(c.getId());
                    i.setWorkName(c.getWorkName());
                    i.setCheckDate(c.getCheckDate());
                    i.setPersonCount(CheckStore.dataOf(c.getId()).size());
                    return i;
                }).collect(Collectors.toList());
        return MemoryStore.page(list, gparam.getPage(), gparam.getRows());
    }

    @Override
    public PhcPhysicalCheckDataResult getById(Long id) {
        return MemoryStore.copyOf(PhcPhysicalCheckDataResult.class, id);
    }

    @Override
    public void update(PhcPhysicalCheckDataResult result) {
        MemoryStore.update(result);
    }

    /** 已告知结果的体检（按企业、体检年份），体检种类名取自种类编码 */
    @Override
    public java.util.List<cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckConfiredInfo> getConfirmedCheckList(
            cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam param) {
        return MemoryStore.list(cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckConfiredInfo.class, c -> Objects.equals(c.getCid(), param.getCid())
                && (param.getCheckYear() == null || c.getCheckDate() != null && DateUtil.year(c.getCheckDate()) == param.getCheckYear()))
                .stream().map(c -> MemoryStore.copyOf(cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckConfiredInfo.class, c.getId()))
                .collect(java.util.stream.Collectors.toList());
    }

    /** 企业疑似职业病（结果类型 3）体检结果 */
    @Override
    public java.util.List<cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessParam> getPatientDataByCid(Long cid) {
        return MemoryStore.list(PhcPhysicalCheckDataResult.class, r -> Objects.equals(r.getCid(), cid) && Objects.equals(r.getResultType(), 3)).stream().map(r -> {
            cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessParam p = new cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessParam();
            p.setCid(cid);
            p.setCheckBeginTime(r.getCheckDate());
            p.setStaffName(CheckStore.staffName(r.getStaffId()));
            ThirdOrganization org = MemoryStore.get(ThirdOrganization.class, r.getThirdOrgId());
            p.setThirdOrg(org != null ? org.getName() : r.getThirdOrgName());
            return p;
        }).collect(java.util.stream.Collectors.toList());
    }
}
