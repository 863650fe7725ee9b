// Stand-in for cn.belrilia.modules.health.service.work.eme.IEmeRescueTeamRersonService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.eme;

import cn.belrilia.modules.health.entity.work.eme.EmeRescueTeamRerson;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IEmeRescueTeamRersonService {
    PageInfo<EmeRescueTeamRerson> getEmeRescueTeamRersonListByGridParam(JqGridParam param);
    List<EmeRescueTeamRerson> getEmeRescueTeamRersonLeaderList(Long teamId);
    EmeRescueTeamRerson getById(Long id);
    boolean hasMemeber(EmeRescueTeamRerson person);
    void add(EmeRescueTeamRerson person, Long staffId, Long cid);
    void updateInfoByPrimaryKey(EmeRescueTeamRerson person, Long staffId);
    void update(EmeRescueTeamRerson person, Long staffId);
    List<EmeRescueTeamRerson> getEmeRescueTeamRersonList(Long teamId);
}
