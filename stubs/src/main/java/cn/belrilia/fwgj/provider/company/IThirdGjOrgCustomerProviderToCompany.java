// Stand-in for cn.belrilia.fwgj.provider.company.IThirdGjOrgCustomerProviderToCompany, absent outside code; only the members the web module uses.
package cn.belrilia.fwgj.provider.company;

public interface IThirdGjOrgCustomerProviderToCompany {
    Long getCurCustomerIdByCid(Long cid);
}
