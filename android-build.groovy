// Android build steps that Maven has no plugin for. Run by gmavenplus-plugin in the
// generate-sources phase (see pom.xml). Bound by gmavenplus: project, session, log.
//
//  1. stage src/main/java minus the patterns in build-excludes.txt into
//     target/staged-sources/java (this is <sourceDirectory>, so javac AND kotlinc only see it);
//  2. unpack every AAR dependency (declared or transitive) into target/aars/<name>/ and
//     re-point the Maven artifact at its classes.jar with a class-path handler, so
//     maven-compiler-plugin, kotlin-maven-plugin and surefire all put it on their class path;
//  3. run aapt v1: link app res + every AAR res against framework-res.apk, write R.java for the
//     app package and every library package (--extra-packages), pack manifest/res/assets into
//     target/resources.ap_;
//  4. write com/android/tools/test_config.properties for Robolectric into target/test-classes.

import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.codehaus.plexus.util.DirectoryScanner

def props = project.properties
File base = project.basedir
File target = new File(project.build.directory)
File srcJava = new File(base, props['android.javaSources'])
File staged = new File(project.build.sourceDirectory)
File manifest = new File(base, props['android.manifest'])
File appRes = new File(base, props['android.res'])
File appAssets = new File(base, props['android.assets'])
File frameworkRes = new File(props['android.frameworkRes'])
File rDir = new File(target, 'generated-sources/r')
File apk = new File(target, 'resources.ap_')
File aarRoot = new File(target, 'aars')

// ---------------------------------------------------------------- 1. exclude list + staging
File excludesFile = new File(base, props['android.excludesFile'])
List<String> excludes = excludesFile.exists()
        ? excludesFile.readLines('UTF-8')*.trim().findAll { it && !it.startsWith('#') }
        : []
def scanner = new DirectoryScanner()
scanner.basedir = srcJava
scanner.includes = ['**/*.java', '**/*.kt'] as String[]
scanner.excludes = excludes as String[]
scanner.scan()
Set<String> keep = scanner.includedFiles.collect { it.replace(File.separatorChar, '/' as char) } as Set   // '/' on every OS, as rel below
int copied = 0, removed = 0
keep.each { rel ->
    File from = new File(srcJava, rel), to = new File(staged, rel)
    if (!to.exists() || to.lastModified() != from.lastModified() || to.length() != from.length()) {
        to.parentFile.mkdirs()
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES)
        copied++
    }
}
if (staged.exists()) {   // sync: drop files that were deleted or newly excluded
    staged.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        String rel = staged.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
        if (!keep.contains(rel)) { f.delete(); removed++ }
    }
}
if (removed > 0) {
    // a source left the build (deleted or newly excluded): kotlinc never deletes old .class files,
    // so drop the whole output directory to avoid stale classes hiding the change
    new File(project.build.outputDirectory).deleteDir()
}
excludes.each { pat ->
    if (!scanner.excludedFiles.any { org.codehaus.plexus.util.SelectorUtils.matchPath(pat, it) }) {
        log.warn("[android] ${excludesFile.name}: '${pat}' matches no .java/.kt file - remove it?")
    }
}
log.info("[android] sources: ${keep.size()} staged (${copied} copied, ${removed} removed), " +
        "${scanner.excludedFiles.length} excluded by ${excludesFile.name}: ${scanner.excludedFiles.sort()}")

// ---------------------------------------------------------------- 2. AARs -> class path
def classesJarHandler = new DefaultArtifactHandler('aar')
classesJarHandler.extension = 'aar'
classesJarHandler.language = 'java'
classesJarHandler.addedToClasspath = true

List<File> libRes = [], libAssets = []
List<String> libPackages = []
def dbf = DocumentBuilderFactory.newInstance()
def aars = project.artifacts.findAll { it.type == 'aar' }   // resolution order: declared first, then transitive
aars.each { a ->
    File dir = new File(aarRoot, "${a.groupId}_${a.artifactId}-${a.baseVersion}")
    File stamp = new File(dir, '.unpacked')
    File aarFile = a.file
    if (!stamp.exists() || stamp.lastModified() < aarFile.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(aarFile).withCloseable { zip ->
            zip.entries().each { e ->
                File out = new File(dir, e.name)
                if (!out.canonicalPath.startsWith(dir.canonicalPath + File.separator)) throw new IllegalStateException("bad entry ${e.name}")
                if (e.directory) { out.mkdirs() } else { out.parentFile.mkdirs(); out.bytes = zip.getInputStream(e).bytes }
            }
        }
        stamp.text = aarFile.absolutePath
    }
    File classesJar = new File(dir, 'classes.jar')
    if (classesJar.exists()) {
        a.file = classesJar                       // what javac/kotlinc/surefire will see
        a.artifactHandler = classesJarHandler     // makes project.*ClasspathElements include it
    }
    File libsDir = new File(dir, 'libs')
    if (libsDir.directory && libsDir.listFiles().any { it.name.endsWith('.jar') }) {
        throw new IllegalStateException("${a}: AAR has libs/*.jar - not handled by android-build.groovy yet")
    }
    File res = new File(dir, 'res')
    File rTxt = new File(dir, 'R.txt')
    if ((res.directory && res.list().length > 0) || (rTxt.exists() && rTxt.length() > 0)) {
        if (res.directory && res.list().length > 0) libRes << res
        def doc = dbf.newDocumentBuilder().parse(new File(dir, 'AndroidManifest.xml'))
        libPackages << doc.documentElement.getAttribute('package')
    }
    File assets = new File(dir, 'assets')
    if (assets.directory && assets.list().length > 0) libAssets << assets
}
// app-side extra R packages (e.g. code of former library modules that imports its own R)
List<String> appExtraPackages = (props['android.extraPackages'] ?: '').split('[:,\\s]+').findAll { it } as List
libPackages = (appExtraPackages + libPackages).unique() - [props['android.package']]
log.info("[android] ${aars.size()} AARs on the class path via classes.jar; ${libRes.size()} with res; R packages: ${libPackages}")

// ---------------------------------------------------------------- 3. aapt
List<String> cmd = [props['android.aapt'], 'package', '-f', '-m', '--auto-add-overlay',
                    '-M', manifest.path,
                    '-I', frameworkRes.path,
                    '-S', appRes.path]
libRes.each { cmd += ['-S', it.path] }
if (appAssets.directory) cmd += ['-A', appAssets.path]
libAssets.each { cmd += ['-A', it.path] }
if (libPackages) cmd += ['--extra-packages', libPackages.join(':')]
cmd += ['-J', rDir.path, '-F', apk.path]

// up-to-date check (a rerun rewrites every R.java and so forces a full javac run):
// inputs = manifest, app res/assets (files and dirs, so deletions count), unpacked AARs, pom, this script
List<File> inputs = [manifest, new File(base, 'pom.xml'), new File(base, 'android-build.groovy')]
[appRes, appAssets].findAll { it.directory }.each { d -> inputs << d; d.eachFileRecurse { inputs << it } }
aars.each { inputs << new File(new File(aarRoot, "${it.groupId}_${it.artifactId}-${it.baseVersion}"), '.unpacked') }
long newest = inputs.findAll { it.exists() }*.lastModified().max() ?: 0L
File cmdStamp = new File(target, 'aapt-command.txt')
String cmdLine = cmd.join(' ')
if (apk.exists() && rDir.directory && apk.lastModified() >= newest && cmdStamp.exists() && cmdStamp.text == cmdLine) {
    log.info('[android] aapt: resources.ap_ and R.java up to date')
} else {
    rDir.deleteDir(); rDir.mkdirs()
    log.info("[android] ${cmdLine}")
    def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    String out = proc.inputStream.getText('UTF-8')
    int rc = proc.waitFor()
    if (rc != 0) throw new IllegalStateException("aapt failed with exit code ${rc}:\n${out}")
    if (out.trim()) log.warn(out.trim())
    cmdStamp.text = cmdLine
}
project.addCompileSourceRoot(rDir.path)
['stubs/java', 'stubs/server/java'].each { project.addCompileSourceRoot(new File(base, it).path) }

// ---------------------------------------------------------------- 4. Robolectric build-system config
File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def p = new Properties()
p['android_merged_manifest'] = manifest.absolutePath
p['android_resource_apk'] = apk.absolutePath
p['android_custom_package'] = props['android.package']
cfg.withWriter('UTF-8') { p.store(it, 'written by android-build.groovy') }
