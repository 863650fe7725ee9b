// Stand-in for cn.belrilia.services.hfi.api.service.ICheckFactorTempService, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.service;

import java.util.List;
import java.util.Map;

public interface ICheckFactorTempService {
    List<Map<String, Object>> getEvDataStatModels(Long cid);
}
