// Stand-in for cn.belrilia.services.hfi.api.service.ICheckSelectItemService, absent outside code; only the members the web module uses.
package cn.belrilia.services.hfi.api.service;
import cn.belrilia.services.hfi.api.entity.CheckSelectItem;
import java.util.List;


public interface ICheckSelectItemService {
    void add(CheckSelectItem csi);
    void deleteCheckItem(Long hcId, Long collectType);
    List<CheckSelectItem> getByCheck(Long hcId);
    List<CheckSelectItem> getHaveOverPointItemByCheck(Long hcId);
}
