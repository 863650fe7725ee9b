// Stand-in for the back-end ICompanyAreaService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.company.impl;

import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.stub.MemoryStore;
import java.util.LinkedList;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CompanyAreaServiceImpl implements ICompanyAreaService {

    /** 企业区域全称：逐级上溯上级区域，以 "/" 连接 */
    @Override
    public String getAreaFullName(Long companyAreaId) {
        LinkedList<String> names = new LinkedList<>();
        for (CompanyArea a = MemoryStore.get(CompanyArea.class, companyAreaId); a != null && names.size() < 20; a = MemoryStore.get(CompanyArea.class, a.getPid())) {
            names.addFirst(a.getAreaName());
        }
        return names.isEmpty() ? null : String.join("/", names);
    }

    @Override
    public CompanyArea getById(Long id) {
        return MemoryStore.copyOf(CompanyArea.class, id);
    }

    /** 区域树路径名称：自顶层起各级名称，以 " > " 连接 */
    @Override
    public String getTreePathNameByAreaId(Long areaId) {
        String full = getAreaFullName(areaId);
        return full == null ? null : full.replace("/", " > ");
    }
}
