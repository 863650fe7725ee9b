// Stand-in for the back-end IEmeRescueDeptPersonService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.eme.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueDeptPerson;
import cn.belrilia.modules.health.service.work.eme.IEmeRescueDeptPersonService;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.stub.Scope;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class EmeRescueDeptPersonServiceImpl implements IEmeRescueDeptPersonService {

    /** keyId 为职能部门记录 id */
    @Override
    public PageInfo<EmeRescueDeptPerson> getEmeRescueDeptPersonContactListByGridParam(JqGridParam param) {
        return MemoryStore.page(getEmeRescueDeptPersonContactList(param.getCid(), param.getKeyId()), param.getPage(), param.getRows());
    }

    @Override
    public EmeRescueDeptPerson getById(Long id) {
        return MemoryStore.copyOf(EmeRescueDeptPerson.class, id);
    }

    /** 补上部门名称 */
    @Override
    public EmeRescueDeptPerson setProperty(EmeRescueDeptPerson person) {
        CompanyOrganization org = person == null ? null : MemoryStore.get(CompanyOrganization.class, person.getOrgId());
        if (org != null) {
            person.setFullName(org.getOrganizationName());
        }
        return person;
    }

    /** 同一企业、同一职能部门记录下是否已有该部门（排除自身） */
    @Override
    public boolean isEmeRescueDeptPerson(EmeRescueDeptPerson person) {
        return MemoryStore.findOne(EmeRescueDeptPerson.class, p -> Scope.valid(p) && Objects.equals(person.getCid(), p.getCid())
                && Objects.equals(person.getDeptId(), p.getDeptId()) && Objects.equals(person.getOrgId(), p.getOrgId())
                && !p.getId().equals(person.getId())) != null;
    }

    @Override
    public void add(EmeRescueDeptPerson person, Long staffId, Long cid) {
        person.setCid(cid);
        person.setCreateBy(staffId);
        MemoryStore.save(setProperty(person));
    }

    @Override
    public void updatePersonByPrimaryKey(EmeRescueDeptPerson person, Long staffId) {
        update(setProperty(person), staffId);
    }

    @Override
    public void update(EmeRescueDeptPerson person, Long staffId) {
        person.setUpdateBy(staffId);
        MemoryStore.update(person);
    }

    @Override
    public List<EmeRescueDeptPerson> getEmeRescueDeptPersonContactList(Long cid, Long deptId) {
        return MemoryStore.list(EmeRescueDeptPerson.class, p -> Scope.of(p, cid) && (deptId == null || deptId.equals(p.getDeptId())))
                .stream().map(p -> setProperty(getById(p.getId()))).toList();
    }
}
