// Stand-in for the back-end IEmeReportContactService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.eme.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.eme.EmeReportContact;
import cn.belrilia.modules.health.service.work.eme.IEmeReportContactService;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.stub.Scope;
import com.github.pagehelper.PageInfo;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class EmeReportContactServiceImpl implements IEmeReportContactService {

    @Override
    public PageInfo<EmeReportContact> getEmeReportContactListByGridParam(JqGridParam param) {
        return MemoryStore.page(getEmeReportContactList(param.getCid()), param.getPage(), param.getRows());
    }

    @Override
    public EmeReportContact getById(Long id) {
        return MemoryStore.copyOf(EmeReportContact.class, id);
    }

    @Override
    public void add(EmeReportContact contact, Long staffId, Long cid) {
        contact.setCid(cid);
        contact.setCreateBy(staffId);
        MemoryStore.save(contact);
    }

    @Override
    public void update(EmeReportContact contact, Long staffId) {
        contact.setUpdateBy(staffId);
        MemoryStore.update(contact);
    }

    @Override
    public List<EmeReportContact> getEmeReportContactList(Long cid) {
        return MemoryStore.list(EmeReportContact.class, c -> Scope.of(c, cid)).stream().map(c -> getById(c.getId())).toList();
    }
}
