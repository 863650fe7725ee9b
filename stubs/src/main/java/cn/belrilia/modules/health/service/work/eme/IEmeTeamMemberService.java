// Stand-in for cn.belrilia.modules.health.service.work.eme.IEmeTeamMemberService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.eme;

import cn.belrilia.modules.health.entity.work.eme.EmeTeamMember;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IEmeTeamMemberService {
    void add(EmeTeamMember member, Long staffId, Long cid);
    List<EmeTeamMember> getEmeTeamMemberList(Long deptId);
    PageInfo<EmeTeamMember> getEmeTeamMemberListByGridParam(JqGridParam param);
    EmeTeamMember getById(Long id);
    boolean hasMemeber(EmeTeamMember member);
    void updateMemberByPrimaryKey(EmeTeamMember member, Long staffId);
    void update(EmeTeamMember member, Long staffId);
    List<EmeTeamMember> getEmeTeamMemberListByPid(Long pid);
}
