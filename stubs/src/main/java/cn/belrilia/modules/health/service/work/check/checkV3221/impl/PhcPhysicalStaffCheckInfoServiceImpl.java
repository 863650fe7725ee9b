// Stand-in for the back-end IPhcPhysicalStaffCheckInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.checkV3221.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.modules.health.entity.work.check.checkV3221.*;
import cn.belrilia.modules.health.entity.work.check.earliestCheckModel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.service.work.check.impl.CheckStore;
import cn.hutool.core.date.DateUtil;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.Map;

@Primary
@DubboService
public class PhcPhysicalStaffCheckInfoServiceImpl implements IPhcPhysicalStaffCheckInfoService {

    /** 企业内某身份证号的体检记录 */
    @Override
    public List<PhcPhysicalStaffCheckInfo> getStaffCheckList(PhcPhysicalCheckSearchVo searchVo) {
        return MemoryStore.list(PhcPhysicalStaffCheckInfo.class, c -> Objects.equals(searchVo.getCid(), c.getCid())
                && (searchVo.getIdcardCode() == null || searchVo.getIdcardCode().equalsIgnoreCase(c.getIdcardCode())))
                .stream().map(c -> BeanUtil.copyProperties(c, PhcPhysicalStaffCheckInfo.class)).collect(Collectors.toList());
    }

    /** 各身份证号在所给企业中最早的体检日期 */
    @Override
    public List<earliestCheckModel> getEarliestPhcDate(List<Long> cids, List<String> idcards) {
        List<earliestCheckModel> result = new ArrayList<>();
        MemoryStore.list(PhcPhysicalStaffCheckInfo.class, c -> cids.contains(c.getCid()) && c.getCheckTime() != null && idcards.contains(c.getIdcardCode()))
                .stream().collect(Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getIdcardCode, LinkedHashMap::new, Collectors.toList()))
                .forEach((card, checks) -> {
                    earliestCheckModel m = new earliestCheckModel();
                    m.setIdCard(card);
                    m.setCid(checks.get(0).getCid());
                    m.setCheckTime(checks.stream().map(PhcPhysicalStaffCheckInfo::getCheckTime).min(Date::compareTo).get());
                    result.add(m);
                });
        return result;
    }

    /** 本企业的人员结论：按结论、年份、姓名关键字及附加条件 */
    private static List<PhcPhysicalStaffCheckInfo> rows(PhcPhysicalCheckSearchVo s, Predicate<PhcPhysicalStaffCheckInfo> more) {
        return MemoryStore.list(PhcPhysicalStaffCheckInfo.class, i -> Objects.equals(i.getCid(), s.getCid()) && (s.getConclusion() == null || s.getConclusion().equals(i.getConclusion()))
                && (s.getYear() == null || i.getCheckDate() != null && DateUtil.year(i.getCheckDate()) == s.getYear()) && CheckStore.contains(i.getStaffName(), s.getKeyword()) && more.test(i));
    }

    @Override
    public PhcPhysicalStaffCheckInfo getStaffCheckInfoById(PhcPhysicalCheckSearchVo searchVo) {
        PhcPhysicalStaffCheckInfo i = MemoryStore.copyOf(PhcPhysicalStaffCheckInfo.class, searchVo.getId());
        return i != null && Objects.equals(i.getCid(), searchVo.getCid()) ? i : null;
    }

    /** 一份报告（id）中的人员结论 */
    @Override
    public PageInfo<PhcPhysicalStaffCheckInfo> getPhcPhysicalResult(JqGridParam param, PhcPhysicalCheckSearchVo searchVo, Integer isSearchThirdMatch) {
        return MemoryStore.page(rows(searchVo, i -> Objects.equals(i.getCheckId(), searchVo.getId())), param.getPage(), param.getRows());
    }

    @Override
    public PhcPhysicalStaffCheckInfo getPhcPhysicalResultView(PhcPhysicalCheckSearchVo searchVo) {
        return getStaffCheckInfoById(searchVo);
    }

    @Override
    public PageInfo<PhcPhysicalStaffCheckInfo> getListByConclusion(JqGridParam param, PhcPhysicalCheckSearchVo searchVo) {
        return MemoryStore.page(rows(searchVo, i -> true), param.getPage(), param.getRows());
    }

    /** 这些企业（空为全部）的人员结论记为已生成 */
    @Override
    public void changeGeneratedData(String unifiedSocialCcs) {
        List<String> codes = PhcPhysicalCheckV3221ServiceImpl.codes(unifiedSocialCcs);
        MemoryStore.list(PhcPhysicalStaffCheckInfo.class, i -> codes.contains(i.getUnifiedSocialCc())).forEach(i -> i.setIsGenerated(true));
    }

    /** 劳务派遣人员 */
    @Override
    public JqGridData<PhcPhysicalStaffCheckInfo> laborDispatchAssociationMatchList(JqGridParam param, PhcPhysicalCheckSearchVo searchVo) {
        return new JqGridData<>(MemoryStore.page(rows(searchVo, i -> Boolean.TRUE.equals(i.getIsLaborDispatch())), param.getPage(), param.getRows()), param);
    }

    /** 某人（身份证号）的体检结论 */
    @Override
    public PageInfo<PhcPhysicalStaffCheckInfo> getStaffCheckListPage(JqGridParam gparam, PhcPhysicalCheckSearchVo searchVo) {
        return MemoryStore.page(rows(searchVo, i -> searchVo.getIdcardCode() == null || searchVo.getIdcardCode().equalsIgnoreCase(i.getIdcardCode())), gparam.getPage(), gparam.getRows());
    }

    /** 已删除人员的体检结论 */
    @Override
    public PageInfo<PhcPhysicalStaffCheckInfo> getDelStaffListPage(JqGridParam gparam, String keyword, Long cid) {
        return MemoryStore.page(MemoryStore.list(PhcPhysicalStaffCheckInfo.class, i -> Objects.equals(i.getCid(), cid) && Boolean.TRUE.equals(i.getIsDelStaff())
                && CheckStore.contains(i.getStaffName(), keyword)).stream().map(i -> MemoryStore.copyOf(PhcPhysicalStaffCheckInfo.class, i.getId()))
                .collect(java.util.stream.Collectors.toList()), gparam.getPage(), gparam.getRows());
    }
    /** 体检业务号 -> 体检登记的单位名称（与本企业名称不同的） */
    @Override
    public Map<String, String> getCompanyNameDif(List<String> businessIds, Long cid) {
        cn.belrilia.modules.datacentre.entity.Company company = MemoryStore.get(cn.belrilia.modules.datacentre.entity.Company.class, cid);
        return MemoryStore.list(PhcPhysicalStaffCheckInfo.class, p -> Objects.equals(p.getCid(), cid) && businessIds.contains(p.getBusinessId())
                && p.getCompanyName() != null && (company == null || !p.getCompanyName().equals(company.getName())))
                .stream().collect(Collectors.toMap(PhcPhysicalStaffCheckInfo::getBusinessId, PhcPhysicalStaffCheckInfo::getCompanyName, (a, b) -> a, java.util.HashMap::new));
    }
}
