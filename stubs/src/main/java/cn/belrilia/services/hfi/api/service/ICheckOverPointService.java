// Stand-in for cn.belrilia.services.hfi.api.service.ICheckOverPointService, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.service;

import cn.belrilia.services.hfi.api.entity.CheckOverPoint;

public interface ICheckOverPointService {
    CheckOverPoint getById(Long id);
}
