// Stand-in for the back-end IEmeRescueTeamRersonService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.eme.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueTeamRerson;
import cn.belrilia.modules.health.service.work.eme.IEmeRescueTeamRersonService;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.stub.Scope;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class EmeRescueTeamRersonServiceImpl implements IEmeRescueTeamRersonService {

    /** 职务：1 队长 2 副队长 3 队员 */
    private static final String[] DUTY = {"", "队长", "副队长", "队员"};

    /** keyId 为队伍 id */
    @Override
    public PageInfo<EmeRescueTeamRerson> getEmeRescueTeamRersonListByGridParam(JqGridParam param) {
        return MemoryStore.page(getEmeRescueTeamRersonList(param.getKeyId()), param.getPage(), param.getRows());
    }

    /** 队伍的队长、副队长 */
    @Override
    public List<EmeRescueTeamRerson> getEmeRescueTeamRersonLeaderList(Long teamId) {
        return getEmeRescueTeamRersonList(teamId).stream().filter(p -> "1".equals(p.getPersonDuty()) || "2".equals(p.getPersonDuty())).toList();
    }

    @Override
    public EmeRescueTeamRerson getById(Long id) {
        EmeRescueTeamRerson p = MemoryStore.copyOf(EmeRescueTeamRerson.class, id);
        if (p != null && p.getPersonDuty() != null && p.getPersonDuty().matches("[1-3]")) {
            p.setPersonDutyName(DUTY[Integer.parseInt(p.getPersonDuty())]);
        }
        return p;
    }

    /** 同一队伍中是否已有该人员（按员工或姓名，排除自身） */
    @Override
    public boolean hasMemeber(EmeRescueTeamRerson person) {
        return MemoryStore.findOne(EmeRescueTeamRerson.class, p -> Scope.valid(p) && Objects.equals(person.getTeamId(), p.getTeamId())
                && !p.getId().equals(person.getId()) && (person.getStaffId() != null ? person.getStaffId().equals(p.getStaffId())
                : Objects.equals(person.getPersonName(), p.getPersonName()))) != null;
    }

    @Override
    public void add(EmeRescueTeamRerson person, Long staffId, Long cid) {
        person.setCid(cid);
        person.setCreateBy(staffId);
        MemoryStore.save(person);
    }

    @Override
    public void updateInfoByPrimaryKey(EmeRescueTeamRerson person, Long staffId) {
        update(person, staffId);
    }

    @Override
    public void update(EmeRescueTeamRerson person, Long staffId) {
        person.setUpdateBy(staffId);
        MemoryStore.update(person);
    }

    /** 队伍的有效人员，按职务 */
    @Override
    public List<EmeRescueTeamRerson> getEmeRescueTeamRersonList(Long teamId) {
        return MemoryStore.list(EmeRescueTeamRerson.class, p -> Scope.valid(p) && Objects.equals(teamId, p.getTeamId())).stream()
                .sorted(java.util.Comparator.comparing(EmeRescueTeamRerson::getPersonDuty, java.util.Comparator.nullsLast(String::compareTo)))
                .map(p -> getById(p.getId())).toList();
    }
}
