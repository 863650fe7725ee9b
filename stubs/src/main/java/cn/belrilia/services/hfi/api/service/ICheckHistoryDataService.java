// Stand-in for cn.belrilia.services.hfi.api.service.ICheckHistoryDataService, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.service;

public interface ICheckHistoryDataService {
    void saveSnapshoot(Long arg0);
}
