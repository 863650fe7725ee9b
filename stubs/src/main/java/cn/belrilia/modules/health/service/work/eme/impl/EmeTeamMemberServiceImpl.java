// Stand-in for the back-end IEmeTeamMemberService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.eme.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.eme.EmeTeamMember;
import cn.belrilia.modules.health.service.work.eme.IEmeTeamMemberService;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.stub.Scope;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class EmeTeamMemberServiceImpl implements IEmeTeamMemberService {

    @Override
    public void add(EmeTeamMember member, Long staffId, Long cid) {
        member.setCid(cid);
        member.setCreateBy(staffId);
        MemoryStore.save(member);
    }

    /** 机构的有效成员：组长在前，再副组长、成员，同职务按加入先后 */
    @Override
    public List<EmeTeamMember> getEmeTeamMemberList(Long deptId) {
        return new ArrayList<>(MemoryStore.list(EmeTeamMember.class, m -> Scope.valid(m) && Objects.equals(deptId, m.getDeptId())).stream()
                .sorted(Comparator.comparing(EmeTeamMember::getDuty, Comparator.nullsLast(Integer::compareTo)).thenComparing(EmeTeamMember::getId))
                .map(m -> getById(m.getId())).toList());
    }

    /** keyId 为机构 id */
    @Override
    public PageInfo<EmeTeamMember> getEmeTeamMemberListByGridParam(JqGridParam param) {
        return MemoryStore.page(getEmeTeamMemberList(param.getKeyId()), param.getPage(), param.getRows());
    }

    @Override
    public EmeTeamMember getById(Long id) {
        return MemoryStore.copyOf(EmeTeamMember.class, id);
    }

    /** 同一机构中是否已有该员工（排除自身） */
    @Override
    public boolean hasMemeber(EmeTeamMember member) {
        EmeTeamMember self = member.getId() == null ? null : MemoryStore.get(EmeTeamMember.class, member.getId());
        Long deptId = member.getDeptId() != null ? member.getDeptId() : self == null ? null : self.getDeptId();
        return member.getStaffId() != null && MemoryStore.findOne(EmeTeamMember.class, m -> Scope.valid(m) && Objects.equals(deptId, m.getDeptId())
                && member.getStaffId().equals(m.getStaffId()) && !m.getId().equals(member.getId())) != null;
    }

    @Override
    public void updateMemberByPrimaryKey(EmeTeamMember member, Long staffId) {
        update(member, staffId);
    }

    @Override
    public void update(EmeTeamMember member, Long staffId) {
        member.setUpdateBy(staffId);
        MemoryStore.update(member);
    }

    /** 直属下级 */
    @Override
    public List<EmeTeamMember> getEmeTeamMemberListByPid(Long pid) {
        return MemoryStore.list(EmeTeamMember.class, m -> Scope.valid(m) && Objects.equals(pid, m.getPid())).stream().map(m -> getById(m.getId())).toList();
    }
}
