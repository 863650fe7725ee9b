// Stand-in for cn.belrilia.modules.health.service.work.eme.IEmeRescueDeptPersonService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.eme;

import cn.belrilia.modules.health.entity.work.eme.EmeRescueDeptPerson;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IEmeRescueDeptPersonService {
    PageInfo<EmeRescueDeptPerson> getEmeRescueDeptPersonContactListByGridParam(JqGridParam param);
    EmeRescueDeptPerson getById(Long id);
    EmeRescueDeptPerson setProperty(EmeRescueDeptPerson person);
    boolean isEmeRescueDeptPerson(EmeRescueDeptPerson person);
    void add(EmeRescueDeptPerson person, Long staffId, Long cid);
    void updatePersonByPrimaryKey(EmeRescueDeptPerson person, Long staffId);
    void update(EmeRescueDeptPerson person, Long staffId);
    List<EmeRescueDeptPerson> getEmeRescueDeptPersonContactList(Long cid, Long deptId);
}
