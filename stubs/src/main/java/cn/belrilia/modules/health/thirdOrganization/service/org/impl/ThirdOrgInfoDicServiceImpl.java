// Stand-in for the back-end IThirdOrgInfoDicService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.thirdOrganization.service.org.impl;

import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfoDic;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgInfoDicService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class ThirdOrgInfoDicServiceImpl implements IThirdOrgInfoDicService {

    /** 全部机构信息字典项 */
    @Override
    public List<ThirdOrgInfoDic> getAll() {
        return MemoryStore.all(ThirdOrgInfoDic.class).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }
}
