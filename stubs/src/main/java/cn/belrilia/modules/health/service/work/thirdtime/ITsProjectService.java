// Stand-in for cn.belrilia.modules.health.service.work.thirdtime.ITsProjectService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.thirdtime;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProject;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.TsProjectVo;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Map;
import cn.belrilia.modules.health.vo.outdata.thirdtime.ThirdTimeModel;

public interface ITsProjectService {
    PageInfo<TsProjectVo> pageTsProject(JqGridParam param, Boolean finish);
    TsProject saveOrUpdateTsProject(TsProject ts, Long staffId, Long cid);
    void delTsProject(TsProject ts, Long staffId);
    void toVoidTsProject(TsProject ts, Long staffId);
    List<TsProjectVo> listTsProjectVo(Long cid, Boolean finish);
    Map<String, Object> getDocData(Long cid, String tsProId);
    TsProject getById(Long id);
    void importThirdTimeModel(ThirdTimeModel thirdTimeModel);
}
