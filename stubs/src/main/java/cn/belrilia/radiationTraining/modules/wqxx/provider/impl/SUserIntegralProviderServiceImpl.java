// Stand-in for the radiation-training product's ISUserIntegralProviderService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.radiationTraining.modules.wqxx.provider.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.radiationTraining.modules.wqxx.provider.ISUserIntegralProviderService;

@Primary
@DubboService
public class SUserIntegralProviderServiceImpl implements ISUserIntegralProviderService {

    /** 放射培训系统中该身份证号的用户 id */
    @Override
    public Long getSysUserIdByIdCard(String idCard) {
        WqxxUser u = MemoryStore.findOne(WqxxUser.class, x -> idCard != null && idCard.equalsIgnoreCase(x.getIdCard()));
        return u == null ? null : u.getId();
    }
}
