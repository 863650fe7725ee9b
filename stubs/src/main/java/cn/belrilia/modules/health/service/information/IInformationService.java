// Stand-in for cn.belrilia.modules.health.service.information.IInformationService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.information;

import cn.belrilia.modules.health.entity.information.Information;
import cn.belrilia.modules.health.pojo.information.InformationQueryParam;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IInformationService {
    PageInfo<Information> page(InformationQueryParam param);
    List<Long> getQueryAllIds(InformationQueryParam param);
    Information getById(Long id);
    void addClickNum(Long id, int num);
}
