// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserDetailService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaserDetail;

public interface IPhcOccupationalDiseaserDetailService {
    PhcOccupationalDiseaserDetail getById(Long id);
    PhcOccupationalDiseaserDetail insertOrUpdate(PhcOccupationalDiseaserDetail data, Long staffId, Long cid);
    void deleteById(Long id);
}
