// Stand-in for the back-end IPhcPhysicalCheckV3221Service (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.checkV3221.impl;

import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckType;
import cn.belrilia.modules.health.entity.work.check.checkV3221.*;
import cn.belrilia.modules.health.service.work.check.impl.CheckStore;
import cn.hutool.core.date.DateUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;

/** 体检（checkType 1 上岗前 2 在岗 3 离岗） */
@Primary
@DubboService
public class PhcPhysicalCheckV3221ServiceImpl implements IPhcPhysicalCheckV3221Service {

    /** 企业某种类的体检数（给定年份时只算该年体检的） */
    private static long count(PhcPhysicalCheckSearchVo s, int type) {
        return MemoryStore.list(PhcPhysicalCheckV3221.class, c -> Objects.equals(c.getCid(), s.getCid()) && Objects.equals(c.getCheckType(), type)
                && (s.getYear() == null || c.getCheckDate() != null && s.getYear().equals(DateUtil.year(c.getCheckDate())))).size();
    }

    @Override
    public List<PhcPhysicalCheckV3221> getOnWorkListByCid(Long cid) {
        return MemoryStore.list(PhcPhysicalCheckV3221.class, c -> Objects.equals(c.getCid(), cid) && Objects.equals(c.getCheckType(), 2));
    }

    @Override
    public PhcPhysicalStatisticsModel getStatisticsModel(PhcPhysicalCheckSearchVo search) {
        PhcPhysicalStatisticsModel m = new PhcPhysicalStatisticsModel();
        m.setPreJobNum((int) count(search, 1));
        m.setOnJobNum((int) count(search, 2));
        m.setLeftJobNum((int) count(search, 3));
        Set<Long> ids = reports(search).stream().map(PhcPhysicalCheckV3221::getId).collect(Collectors.toSet());
        m.setYear(search.getYear());
        m.setReportNum(ids.size());
        m.setPersonNum(staffs(ids, null).size());
        m.setSuspectedNum(staffs(ids, "3").size());
        m.setContraindicationNum(staffs(ids, "4").size());
        m.setRecheckNum(staffs(ids, "2").size());
        return m;
    }

    /** [接害人数, 今年已体检人次] */
    @Override
    public Integer[] checkStaffNum(Long cid) {
        int year = cn.hutool.core.date.DateUtil.thisYear();
        int checked = MemoryStore.list(PhcPhysicalCheckData.class, d -> Objects.equals(cid, d.getCid()) && d.getCheckDate() != null && cn.hutool.core.date.DateUtil.year(d.getCheckDate()) == year).size();
        return new Integer[] {harmfactorWorkService.getOccupationalStaffNumByCid(cid), checked};
    }

    @org.springframework.beans.factory.annotation.Autowired
    private IHarmfactorWorkService harmfactorWorkService;

    /** 按企业、信用代码、年份过滤的报告 */
    private static List<PhcPhysicalCheckV3221> reports(PhcPhysicalCheckSearchVo s) {
        return MemoryStore.list(PhcPhysicalCheckV3221.class, r -> (s.getCid() == null || s.getCid().equals(r.getCid()))
                && (s.getUnifiedSocialCc() == null || s.getUnifiedSocialCc().equals(r.getUnifiedSocialCc())) && (s.getYear() == null || s.getYear().equals(r.getCheckYear())));
    }

    private static List<PhcPhysicalStaffCheckInfo> staffs(Set<Long> reportIds, String conclusion) {
        return MemoryStore.list(PhcPhysicalStaffCheckInfo.class, i -> i.getCheckId() != null && reportIds.contains(i.getCheckId()) && (conclusion == null || conclusion.equals(i.getConclusion())));
    }

    @Override
    public List<Integer> getYearList(PhcPhysicalCheckSearchVo searchVo) {
        PhcPhysicalCheckSearchVo all = cn.hutool.core.bean.BeanUtil.copyProperties(searchVo, PhcPhysicalCheckSearchVo.class);
        all.setYear(null);
        return reports(all).stream().map(PhcPhysicalCheckV3221::getCheckYear).filter(Objects::nonNull).distinct().sorted(Comparator.reverseOrder()).collect(Collectors.toCollection(ArrayList::new));
    }

    @Override
    public PageInfo<PhcPhysicalCheckV3221> getPageInfoBySearchVo(JqGridParam param, PhcPhysicalCheckSearchVo searchVo, Integer isSearchThirdMatch) {
        return MemoryStore.page(reports(searchVo).stream().filter(r -> !Objects.equals(isSearchThirdMatch, 1) || Boolean.TRUE.equals(r.getIsThirdMatch()))
                .collect(Collectors.toList()), param.getPage(), param.getRows());
    }

    /** 第三方匹配的报告：只列与企业在册人员（身份证号）对上的人 */
    @Override
    public PhcPhysicalViewModel getViewAssociativeMatchDataById(PhcPhysicalCheckSearchVo searchVo, Integer isSearchThirdMatch) {
        PhcPhysicalViewModel m = getViewById(searchVo);
        Set<String> cards = MemoryStore.list(StaffInfo.class, s -> Objects.equals(s.getCid(), searchVo.getCid())).stream()
                .map(s -> CheckStore.basic(s.getId()).getIdCard()).filter(Objects::nonNull).map(String::toUpperCase).collect(Collectors.toSet());
        m.setStaffs(m.getStaffs().stream().filter(i -> i.getIdcardCode() != null && cards.contains(i.getIdcardCode().toUpperCase())).collect(Collectors.toList()));
        return m;
    }

    /** 本企业的一份报告及其人员 */
    @Override
    public PhcPhysicalViewModel getViewById(PhcPhysicalCheckSearchVo searchVo) {
        PhcPhysicalViewModel m = new PhcPhysicalViewModel();
        PhcPhysicalCheckV3221 r = MemoryStore.copyOf(PhcPhysicalCheckV3221.class, searchVo.getId());
        m.setCheck(r != null && Objects.equals(r.getCid(), searchVo.getCid()) ? r : null);
        m.setStaffs(m.getCheck() == null ? new ArrayList<>() : staffs(Set.of(r.getId()), null));
        return m;
    }

    /** 企业（给定信用代码中的）信用代码分页 */
    @Override
    public PageInfo<String> getPage(List<String> codes, Integer page, Integer pageSize) {
        return MemoryStore.page(MemoryStore.list(Company.class, c -> c.getUnifiedSocialCc() != null && (codes == null || codes.contains(c.getUnifiedSocialCc())))
                .stream().map(Company::getUnifiedSocialCc).collect(Collectors.toList()), page, pageSize);
    }

    /** 把这些企业在 endTime 前已完成、尚未转换的体检工作转成报告及人员结论 */
    public static int convert(Collection<String> codes, Date endTime) {
        int n = 0;
        for (Company company : MemoryStore.list(Company.class, c -> codes.contains(c.getUnifiedSocialCc()))) {
            for (PhcPhysicalCheck c : MemoryStore.list(PhcPhysicalCheck.class, c -> Objects.equals(c.getCid(), company.getId()) && Objects.equals(c.getStatus(), (byte) 1)
                    && (endTime == null || c.getCheckDate() != null && c.getCheckDate().before(endTime))
                    && MemoryStore.findOne(PhcPhysicalCheckV3221.class, r -> Objects.equals(r.getFromCheckId(), c.getId())) == null)) {
                PhcPhysicalCheckV3221 r = new PhcPhysicalCheckV3221();
                r.setCid(company.getId());
                r.setUnifiedSocialCc(company.getUnifiedSocialCc());
                r.setOrgName(company.getName());
                r.setFromCheckId(c.getId());
                r.setReportNo(c.getNo());
                r.setCheckDate(c.getCheckDate());
                r.setCheckYear(c.getCheckDate() == null ? null : DateUtil.year(c.getCheckDate()));
                PhcPhysicalCheckType type = MemoryStore.findOne(PhcPhysicalCheckType.class, t -> Objects.equals(t.getCheckId(), c.getId()) && t.getCheckType() != null);
                r.setCheckType(type == null ? null : type.getCheckType().intValue());
                MemoryStore.save(r);
                append(r);
                n++;
            }
        }
        return n;
    }

    /** 报告补上来源体检中尚未转换的结论，并更新人数 */
    public static void append(PhcPhysicalCheckV3221 r) {
        CheckStore.results(null, x -> Objects.equals(x.getCheckId(), r.getFromCheckId())
                && MemoryStore.findOne(PhcPhysicalStaffCheckInfo.class, i -> Objects.equals(i.getFromResultId(), x.getId())) == null).forEach(x -> {
                    PhcPhysicalStaffCheckInfo i = new PhcPhysicalStaffCheckInfo();
                    i.setCid(r.getCid());
                    i.setUnifiedSocialCc(r.getUnifiedSocialCc());
                    i.setCheckId(r.getId());
                    i.setFromResultId(x.getId());
                    i.setStaffName(CheckStore.staffName(x.getStaffId()));
                    i.setIdcardCode(CheckStore.basic(x.getStaffId()).getIdCard());
                    i.setConclusion(String.valueOf(x.getExamResult()));
                    i.setConclusionInfo(x.getResultInfo());
                    i.setCheckDate(x.getCheckDate());
                    i.setCheckTime(x.getCheckDate());
                    PhcPhysicalCheckData d = MemoryStore.get(PhcPhysicalCheckData.class, x.getDataId());
                    i.setBodyCheckType(d == null || d.getCheckType() == null ? null : String.valueOf(d.getCheckType()));
                    MemoryStore.save(i);
                });
        recount(r);
    }

    /** 报告人数 = 其人员结论数 */
    public static void recount(PhcPhysicalCheckV3221 r) {
        r.setCheckNum(staffs(Set.of(r.getId()), null).size());
    }

    public static List<String> codes(String unifiedSocialCcs) {
        return unifiedSocialCcs == null || unifiedSocialCcs.isBlank() ? MemoryStore.all(Company.class).stream().map(Company::getUnifiedSocialCc).collect(Collectors.toList())
                : Arrays.asList(unifiedSocialCcs.split(","));
    }

    @Override
    public void convertedData(List<String> unifiedSocialCcs, Integer page, Integer pageSize) {
        convert(getPage(unifiedSocialCcs, page, pageSize).getList(), null);
    }

    @Override
    public void phcPhysicalCheckTask(String unifiedSocialCcs, Date endTime) {
        convert(codes(unifiedSocialCcs), endTime);
    }

    @Override
    public void appendPhysicalCheckData(String unifiedSocialCcs) {
        MemoryStore.list(PhcPhysicalCheckV3221.class, r -> codes(unifiedSocialCcs).contains(r.getUnifiedSocialCc()) && r.getFromCheckId() != null)
                .forEach(PhcPhysicalCheckV3221ServiceImpl::append);
    }

    /** 人员结论补上所属报告的信用代码 */
    @Override
    public void appendEmpCreditCodeData(String unifiedSocialCcs) {
        List<String> codes = codes(unifiedSocialCcs);
        MemoryStore.list(PhcPhysicalStaffCheckInfo.class, i -> i.getUnifiedSocialCc() == null).forEach(i -> {
            PhcPhysicalCheckV3221 r = MemoryStore.get(PhcPhysicalCheckV3221.class, i.getCheckId());
            if (r != null && codes.contains(r.getUnifiedSocialCc())) {
                i.setUnifiedSocialCc(r.getUnifiedSocialCc());
            }
        });
    }

    @Override
    public void correctData(String unifiedSocialCcs) {
        MemoryStore.list(PhcPhysicalCheckV3221.class, r -> codes(unifiedSocialCcs).contains(r.getUnifiedSocialCc())).forEach(PhcPhysicalCheckV3221ServiceImpl::recount);
    }

    @Override
    public void checkAndCorrect(Long cid) {
        MemoryStore.list(PhcPhysicalCheckV3221.class, r -> Objects.equals(r.getCid(), cid)).forEach(PhcPhysicalCheckV3221ServiceImpl::recount);
    }

    /** 重算某年（空为全部）的报告人数，最多 size 份 */
    @Override
    public void updateCheckNum(Long cid, Integer year, Integer size) {
        MemoryStore.list(PhcPhysicalCheckV3221.class, r -> Objects.equals(r.getCid(), cid) && (year == null || year.equals(r.getCheckYear())))
                .stream().limit(size == null ? Long.MAX_VALUE : size).forEach(PhcPhysicalCheckV3221ServiceImpl::recount);
    }

    /** 企业体检人次（给定体检类型时只计该类型） */
    @Override
    public Long getCountBySearchVo(PhcPhysicalCheckSearchVo search) {
        return (long) MemoryStore.list(PhcPhysicalCheckV3221.class, c -> Objects.equals(c.getCid(), search.getCid())
                && (search.getBodyCheckType() == null || c.getCheckType() != null && c.getCheckType() == search.getBodyCheckType().intValue())).size();
    }
}
