// Stand-in for the back-end ICompanyPickupCountService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.supervise.service.company.ICompanyPickupCountService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CompanyPickupCountServiceImpl implements ICompanyPickupCountService {

    /** 企业接害人数改为按岗位危害因素算出的人数 */
    @Override
    public void handHarmNum(List<Long> cids) {
        for (Long cid : cids) {
            Company c = MemoryStore.get(Company.class, cid);
            if (c != null) {
                c.setPickupCount(harmfactorWorkService.getOccupationalStaffNumByCid(cid));
                MemoryStore.save(c);
            }
        }
    }

    @org.springframework.beans.factory.annotation.Autowired
    private IHarmfactorWorkService harmfactorWorkService;
}
