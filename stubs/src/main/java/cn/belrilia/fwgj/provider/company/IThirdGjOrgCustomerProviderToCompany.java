// Stand-in for cn.belrilia.fwgj.provider.company.IThirdGjOrgCustomerProviderToCompany, absent outside code; only the members the web module uses.
package cn.belrilia.fwgj.provider.company;

public interface IThirdGjOrgCustomerProviderToCompany {
    Long getCurCustomerIdByCid(Long cid);
    cn.belrilia.fwgj.model.vo.company.CompanyCustomerStatisticVo getCompanyCustomerStatistic(Long customerId, Long cid);
    String getCustomerUnsignMsg(Long customerId);
    cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo getGjOrgCustomer(Long gjOrgCustomerId, Long cid);
    cn.belrilia.fwgj.model.vo.third.GjOrgCustomerVo getLastGjOrgCustomer(Long orgId, Long cid);
    cn.belrilia.common.framework.jqgrid.JqGridData<cn.belrilia.fwgj.model.vo.company.CompanyCustomerHistoryListVo> getGjOrgCustomerListData(cn.belrilia.fwgj.model.param.GjOrgCustomerQueryParam param);
    java.util.List<cn.belrilia.fwgj.entity.thirdGj.ThirdGjOrgAuditLog> getGjOrgAuditLogList(Long gjOrgCustomerId, Integer type);
    cn.belrilia.common.framework.jqgrid.JqGridData<cn.belrilia.fwgj.model.vo.company.CompanyCustomerHistoryListVo> listCustomerHistoryForCompany(cn.belrilia.fwgj.model.param.company.CompanyCustomerSearchParam param);
    boolean checkPermission(Long gjOrgCustomerId, Long cid);
    void cancelGjOrgCustomer(Long gjOrgCustomerId, String cancelReason, String companyName);
    Long addGjOrgCustomer(cn.belrilia.fwgj.model.param.third.GjOrgCustomerAddParam param);
}
