// Stand-in for cn.belrilia.services.hfi.api.service.IHaveAddReformCheckPointService, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.service;
import java.util.List;


public interface IHaveAddReformCheckPointService {
    List<Long> getCheckIdsByBatchNo(List<Long> arg0);
}
