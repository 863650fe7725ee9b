// Stand-in for cn.belrilia.modules.health.service.work.check.doc.IPhcPhysicalCompanyService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check.doc;

import java.util.Map;

public interface IPhcPhysicalCompanyService {
    Map<String, Object> getDoc5Data(Long cid, String docParamValue);
}
