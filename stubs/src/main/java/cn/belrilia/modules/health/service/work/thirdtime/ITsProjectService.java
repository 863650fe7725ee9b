// Stand-in for cn.belrilia.modules.health.service.work.thirdtime.ITsProjectService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.thirdtime;
import cn.belrilia.modules.health.vo.outdata.thirdtime.ThirdTimeModel;


public interface ITsProjectService {
    void importThirdTimeModel(ThirdTimeModel thirdTimeModel);
}
