// Stand-in for the back-end IThirdGjOrgCustomerProviderToCompany (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.fwgj.provider.company.impl;

import cn.belrilia.fwgj.provider.company.IThirdGjOrgCustomerProviderToCompany;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class ThirdGjOrgCustomerProviderToCompanyImpl implements IThirdGjOrgCustomerProviderToCompany {

    /** 企业在第三方服务机构中当前的客户 id（企业表记录） */
    @Override
    public Long getCurCustomerIdByCid(Long cid) {
        Company company = MemoryStore.get(Company.class, cid);
        return company == null ? null : company.getGjCustomerId();
    }

    /** 当前签约的机构、到期日、状态，及其检查次数、提出与已验收（status 3/4）的隐患数 */
    @Override
    public cn.belrilia.fwgj.model.vo.company.CompanyCustomerStatisticVo getCompanyCustomerStatistic(Long customerId, Long cid) {
        cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo c = MemoryStore.get(cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo.class, customerId);
        cn.belrilia.fwgj.model.vo.company.CompanyCustomerStatisticVo vo = new cn.belrilia.fwgj.model.vo.company.CompanyCustomerStatisticVo();
        if (c == null || !java.util.Objects.equals(cid, c.getCid())) {
            return vo;
        }
        java.util.List<cn.belrilia.modules.health.vo.work.reform.RiskReformGjListVo> risks = MemoryStore.list(cn.belrilia.modules.health.vo.work.reform.RiskReformGjListVo.class, r -> c.getId().equals(r.getCustomerId()));
        vo.setCustomerId(c.getId());
        vo.setOrgName(c.getOrgName());
        vo.setEndDate(c.getEndDate());
        vo.setStatus(c.getStatus());
        vo.setCheckNum(MemoryStore.list(cn.belrilia.fwgj.model.vo.third.CheckRecordVo.class, r -> c.getId().equals(r.getCustomerId())).size());
        vo.setReformNum(risks.size());
        vo.setReformedNum((int) risks.stream().filter(r -> r.getStatus() != null && (r.getStatus() == 3 || r.getStatus() == 4)).count());
        return vo;
    }

    /** 未签约、已解约或 30 天内到期时的提示，否则空串 */
    @Override
    public String getCustomerUnsignMsg(Long customerId) {
        cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo c = customerId == null ? null : MemoryStore.get(cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo.class, customerId);
        if (c == null || !java.util.Objects.equals(c.getStatus(), 1)) {
            return "尚未与服务机构签约";
        }
        long days = cn.hutool.core.date.DateUtil.betweenDay(new java.util.Date(), c.getEndDate(), true);
        return c.getEndDate().before(new java.util.Date()) ? "服务已于" + cn.hutool.core.date.DateUtil.formatDate(c.getEndDate()) + "到期"
                : days <= 30 ? "服务将于" + cn.hutool.core.date.DateUtil.formatDate(c.getEndDate()) + "到期" : "";
    }

    @Override
    public cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo getGjOrgCustomer(Long gjOrgCustomerId, Long cid) {
        cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo c = MemoryStore.copyOf(cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo.class, gjOrgCustomerId);
        return c != null && java.util.Objects.equals(cid, c.getCid()) ? c : null;
    }

    /** 企业与该机构最近的一次签约 */
    @Override
    public cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo getLastGjOrgCustomer(Long orgId, Long cid) {
        return MemoryStore.list(cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo.class, c -> java.util.Objects.equals(cid, c.getCid()) && java.util.Objects.equals(orgId, c.getOrgId()))
                .stream().max(java.util.Comparator.comparing(cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo::getId)).orElse(null);
    }

    private static java.util.List<cn.belrilia.fwgj.model.vo.company.CompanyCustomerHistoryListVo> history(java.util.function.Predicate<cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo> filter) {
        return MemoryStore.list(cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo.class, filter).stream()
                .sorted(java.util.Comparator.comparing(cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo::getStartDate, java.util.Comparator.nullsLast(java.util.Comparator.reverseOrder())))
                .map(c -> cn.hutool.core.bean.BeanUtil.copyProperties(c, cn.belrilia.fwgj.model.vo.company.CompanyCustomerHistoryListVo.class)).collect(java.util.stream.Collectors.toList());
    }

    /** 企业的签约（机构、状态非空时过滤），开始日期新的在前 */
    @Override
    public cn.belrilia.common.framework.jqgrid.JqGridData<cn.belrilia.fwgj.model.vo.company.CompanyCustomerHistoryListVo> getGjOrgCustomerListData(cn.belrilia.fwgj.model.param.GjOrgCustomerQueryParam p) {
        return new cn.belrilia.common.framework.jqgrid.JqGridData<>(MemoryStore.page(history(c -> java.util.Objects.equals(p.getCid(), c.getCid())
                && (p.getOrgId() == null || p.getOrgId().equals(c.getOrgId())) && (p.getStatus() == null || p.getStatus().equals(c.getStatus()))), p.getPage(), p.getRows()), null);
    }

    /** 签约的审核日志（type 非空时过滤），按时间先后 */
    @Override
    public java.util.List<cn.belrilia.fwgj.entity.thirdGj.ThirdGjOrgAuditLog> getGjOrgAuditLogList(Long gjOrgCustomerId, Integer type) {
        return MemoryStore.list(cn.belrilia.fwgj.entity.thirdGj.ThirdGjOrgAuditLog.class, l -> java.util.Objects.equals(gjOrgCustomerId, l.getGjOrgCustomerId())
                && (type == null || type.equals(l.getType())));
    }

    /** 企业已结束（解约、到期或已续约）的签约 */
    @Override
    public cn.belrilia.common.framework.jqgrid.JqGridData<cn.belrilia.fwgj.model.vo.company.CompanyCustomerHistoryListVo> listCustomerHistoryForCompany(cn.belrilia.fwgj.model.param.company.CompanyCustomerSearchParam p) {
        return new cn.belrilia.common.framework.jqgrid.JqGridData<>(MemoryStore.page(history(c -> java.util.Objects.equals(p.getCid(), c.getCid())
                && !java.util.Objects.equals(c.getStatus(), 1)), p.getPage(), p.getRows()), null);
    }

    /** 签约属于该企业 */
    @Override
    public boolean checkPermission(Long gjOrgCustomerId, Long cid) {
        return getGjOrgCustomer(gjOrgCustomerId, cid) != null;
    }

    /** 解约：状态 2，记原因、时间与审核日志（type 2） */
    @Override
    public void cancelGjOrgCustomer(Long gjOrgCustomerId, String cancelReason, String companyName) {
        cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo c = MemoryStore.get(cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo.class, gjOrgCustomerId);
        c.setStatus(2);
        c.setCancelReason(cancelReason);
        c.setCancelTime(new java.util.Date());
        Company company = MemoryStore.get(Company.class, c.getCid());
        if (company != null && gjOrgCustomerId.equals(company.getGjCustomerId())) {
            company.setGjCustomerId(null);
        }
        auditLog(c.getId(), 2, companyName + "解约：" + cancelReason, companyName);
    }

    /** 签约/续约：机构须服务企业所在地区；企业原服务中的签约改为已续约（3），新签约服务中并记为企业当前客户 */
    @Override
    public Long addGjOrgCustomer(cn.belrilia.fwgj.model.param.third.GjOrgCustomerAddParam p) {
        cn.belrilia.fwgj.model.vo.company.CompanyGjOrjListVo org = MemoryStore.get(cn.belrilia.fwgj.model.vo.company.CompanyGjOrjListVo.class, p.getOrgId());
        Company company = MemoryStore.get(Company.class, p.getCid());
        if (org == null || company == null || !java.util.Objects.equals(org.getAreaId(), company.getAreaId())) {
            throw new javax.smarthse.exception.ServiceException("该机构不服务本企业所在地区");
        }
        if (p.getStartDate() == null || p.getEndDate() == null || !p.getEndDate().after(p.getStartDate())) {
            throw new javax.smarthse.exception.ServiceException("请填写正确的服务起止日期");
        }
        MemoryStore.list(cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo.class, c -> p.getCid().equals(c.getCid()) && java.util.Objects.equals(c.getStatus(), 1)).forEach(c -> c.setStatus(3));
        cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo c = new cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo();
        c.setCid(p.getCid());
        c.setOrgId(org.getId());
        c.setOrgName(org.getName());
        c.setStartDate(p.getStartDate());
        c.setEndDate(p.getEndDate());
        c.setStatus(1);
        c.setCreateBy(p.getUserId());
        MemoryStore.save(c);
        company.setGjCustomerId(c.getId());
        auditLog(c.getId(), 1, company.getName() + "与" + org.getName() + "签约", company.getName());
        return c.getId();
    }

    private static void auditLog(Long customerId, int type, String content, String operator) {
        cn.belrilia.fwgj.entity.thirdGj.ThirdGjOrgAuditLog log = new cn.belrilia.fwgj.entity.thirdGj.ThirdGjOrgAuditLog();
        log.setGjOrgCustomerId(customerId);
        log.setType(type);
        log.setContent(content);
        log.setOperatorName(operator);
        log.setCreateTime(new java.util.Date());
        MemoryStore.save(log);
    }
}
