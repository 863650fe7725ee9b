// Stand-in for cn.belrilia.modules.datacentre.provider.IMicrocomCompanyYcqProvideService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider;

public interface IMicrocomCompanyYcqProvideService {
    Byte getMicrocomCompanyYcqScaleByCid(Long cid);
    void setScaleByCid(Byte scale, Long cid, boolean smallOrMicro, Long operatorId);
    void microYcqSync(String cids);
}
