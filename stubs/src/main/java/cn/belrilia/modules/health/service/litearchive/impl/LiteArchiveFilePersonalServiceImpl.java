// Stand-in for the back-end ILiteArchiveFilePersonalService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.litearchive.impl;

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
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFilePersonalService;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal;

@Primary
@DubboService
public class LiteArchiveFilePersonalServiceImpl implements ILiteArchiveFilePersonalService {

    @Override
    public LiteArchiveFilePersonal getLiteArchiveFilePersonalByStaffId(Long staffId) {
        LiteArchiveFilePersonal a = MemoryStore.findOne(LiteArchiveFilePersonal.class, x -> Objects.equals(staffId, x.getStaffId()));
        return a == null ? null : MemoryStore.copyOf(LiteArchiveFilePersonal.class, a.getId());
    }
}
